/*
 * Launches and shares mini programs through the WeChat OpenSDK, always using the IWXAPI held by
 * FzApp.instance, which every method reads, so it must be set before any call. Each public method
 * builds one request object, fills it and passes it to sendReq. The share path also reads a local
 * image file into thumbnail bytes and tags the request with a time-based transaction string.
 */
package com.welsatec.cloudwpfun.utils;

import android.util.Log;

import com.welsatec.cloudwpfun.FzApp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileInputStream;

public class WechatUtils {
    private static final String TAG = "WechatUtils";


    /**
     * 跳转小程序-当前小程序
     * @param username  小程序原始ID
     * @param path      小程序页面路径(例：index?foo=bar)
     */
    public static void jumpApplet(String username, String path){

        IWXAPI api = FzApp.instance.getApi();
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        //要打开的小程序userName.提示:普通小程序原始Id以gh_ 开头，game类型小程序的原始Id 以wx开头
        req.userName = username;
        //拉起小程序的路径，null 或"" 为默认首页
        req.path = path;
        //可选打开开发版，体验版和正式版
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // The type is fixed to release, so this method never opens a development or trial build.
        api.sendReq(req);
    }


    /**
     * 跳转小程序-其他小程序
     */
    public static void jumpOtherApplet(String username, String path){
        IWXAPI api = FzApp.instance.getApi();
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        //要打开的小程序userName.提示:普通小程序原始Id以gh_ 开头，game类型小程序的原始Id 以wx开头
        req.userName = username;
        // Unlike jumpApplet, a null path is not assigned, so the request keeps its default path
        // field.
        if (path!=null){
            //拉起小程序的路径，null 或"" 为默认首页
            req.path = path;
        }
        //可选打开开发版，体验版和正式版
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
        
    }


    /**
     * 小程序 - 分享
     */
    public static void shareApplet(String appletOriginID, String pagePath,String title , String text ,String imgLocalFile) {
        IWXAPI api = FzApp.instance.getApi();
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

        // The same fixed web page URL goes out with every share, whatever appletOriginID is.
        miniProgramObj.webpageUrl = "https://mp.weixin.qq.com/s/nQnCf1GKZguENIzjk0TKFw";

        //正式版:0，测试版:1，体验版:2
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        //小程序原始id
        miniProgramObj.userName = appletOriginID;
        //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        miniProgramObj.path = pagePath;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = text;               // 小程序消息desc

        // getThumb returns null when the file can't be read, and the message is then sent with no
        // cover image.
        byte[] buff = getThumb(imgLocalFile);
        msg.thumbData = buff;                      // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();

        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享到会话
        api.sendReq(req);
    }


    private static String buildTransaction(final String type) {
        // The type is followed by epoch milliseconds, e.g. "miniProgram" plus 12345 gives
        // "miniProgram12345". Two shares in the same millisecond therefore get the same
        // transaction.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private static byte[] getThumb(String imgLocalFile) {
        Log.d(TAG, "getThumb: "+imgLocalFile);

        byte[]  b = null;
        try{
            FileInputStream fileInputStream = new FileInputStream(new File(imgLocalFile));
            // The buffer is sized from available() and filled by a single read. Any exception,
            // including a null path, is printed and leaves b null.
            b = new byte[fileInputStream.available()];
            fileInputStream.read(b);
            fileInputStream.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return b;
    }
}
