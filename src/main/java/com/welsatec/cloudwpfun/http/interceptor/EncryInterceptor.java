/*
 * Rewrites each outgoing OkHttp request so its payload is passed through Love.e with a lazily
 * created shared key, then reverses this on responses that flag it. For POST the whole body text
 * is replaced, and for GET the encoded query string is replaced. Both get three headers: the
 * RSAEncrypt output for the key, plus the two ids from BaseHttpParamUtils. After the chain
 * proceeds, a 200 response whose x-r-a header equals "1" has its body read, passed through Love.d2
 * with the same key, and rebuilt. Every failure reaches OkHttp as an IOException.
 */
package com.welsatec.cloudwpfun.http.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.agg.common.love.Love;
import com.agg.common.utils.RSAEncrypt;
import com.welsatec.cloudwpfun.utils.AppUtils;
import com.welsatec.cloudwpfun.utils.encrypt.BaseHttpParamUtils;
import com.welsatec.cloudwpfun.utils.encrypt.LoveUtil;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class EncryInterceptor implements Interceptor {

    private static final String TAG = "EncryInterceptor";

    /**
     * Methods other than POST and GET match neither branch and are sent unchanged. They still run
     * the key setup first and can still have their response decoded.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {

        Response response = null;

        try {

            Request request = chain.request();
            MediaType mediaType = null;

            HttpUrl url = request.url();
            url.encodedPath();
            // Used for the new POST body when the original has no content type. It is also used
            // for any rewritten response body.
            mediaType = MediaType.parse("text/plain; charset=utf-8");

            // Both calls run on every request before branching. initAesKey only creates the key
            // the first time, so later requests reuse the same Holder.mAesKey.
            LoveUtil.initSo();
            initAesKey();

            Log.i(TAG, "encrypt start url = " + url.toString());

            if (request.method().equals("POST")) {
                // The POST body must be non-null here, or writeTo throws a NullPointerException
                // that the Throwable catch wraps. writeTo copies the body into an in-memory buffer
                // so it can be read as UTF-8 text.
                RequestBody body = request.body();
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                String params = buffer.readUtf8();
                // Keeps the caller's content type, so an application/json body stays
                // application/json after replacement.
                mediaType = body.contentType() == null ? mediaType : body.contentType();
                Log.d(TAG, "请求参数: "+ params+" mediaType: "+mediaType);
                buffer.close();

                Log.i(TAG, "EncryInterceptor POST the request method is post form ");
                Log.i(TAG, "EncryInterceptor POST params string is "+url.toString()+"?"+params);
                // getCoid and getNcoid must return decimal integer strings. Otherwise
                // Integer.parseInt throws NumberFormatException, which the Throwable catch turns
                // into an IOException.
                String rkey = RSAEncrypt.encryptByPublicKey(Holder.mAesKey, Love.gr(AppUtils.getAppContext(), Integer.parseInt(BaseHttpParamUtils.getCoid()), Integer.parseInt(BaseHttpParamUtils.getNcoid())));
                Log.i("EncryInterceptor POST","the key encrypt by rsa is "+rkey);
                String enkey = Love.e(AppUtils.getAppContext(),params,Holder.mAesKey);
                // The new body keeps the original content type (text/plain when it has none) but
                // carries the encrypted text, so Content-Length is reset from the new body.
                RequestBody requestBody = RequestBody.create(mediaType, enkey);
                Log.i(TAG, "EncryInterceptor POST the params string encrypt by aes is "+enkey);
                // header() overwrites any existing value of the same name, so Content-Type and
                // Content-Length match the new body rather than the original.
                request = request.newBuilder().
                        header("Content-Type", requestBody.contentType().toString()).
                        header("Content-Length", String.valueOf(requestBody.contentLength())).
                        method(request.method(), requestBody)
                        .header("x-r-a",rkey).
                        header("x-c-i",BaseHttpParamUtils.getCoid()).
                        header("x-n-i",BaseHttpParamUtils.getNcoid()).
                        build();

            } else if (request.method().equals("GET")) {

                Log.i(TAG, "EncryInterceptor the request method is get ");
                // Only the encoded query is transformed; scheme, host, port and path are copied
                // into the rebuilt URL string.
                url = request.url();
                String urlProtocal = url.scheme();
                String encodedPath = url.encodedPath();
                String encodedQuery = url.encodedQuery();
                String host = url.host();
                int port = url.port();
                Log.i(TAG, "EncryInterceptor GET params string is "+url.toString());
                String rkey = RSAEncrypt.encryptByPublicKey(Holder.mAesKey, Love.gr(AppUtils.getAppContext(), Integer.parseInt(BaseHttpParamUtils.getCoid()), Integer.parseInt(BaseHttpParamUtils.getNcoid())));
                Log.i(TAG, "EncryInterceptor GET the key encrypt by rsa is "+rkey);

                // With a null or empty query no Love.e call is made, and the request only gains
                // the headers.
                if (!TextUtils.isEmpty(encodedQuery)) {
                    String enkey = Love.e(AppUtils.getAppContext(),encodedQuery, Holder.mAesKey);
                    // URL-encoding keeps the transformed text from being read as URL syntax after
                    // the '?', for example a '+' becomes %2B.
                    enkey = URLEncoder.encode(enkey, "utf-8");
                    Log.i("EncryInterceptor GET","the params string encrypt by aes is "+enkey);

                    Log.i("EncryInterceptor GET", "newrequest is "+url.toString()+"?"+enkey);
                    if (!TextUtils.isEmpty(String.valueOf(port))) {
                        request = request.newBuilder().
                                header("x-r-a", rkey).
                                header("x-c-i", BaseHttpParamUtils.getCoid()).
                                header("x-n-i", BaseHttpParamUtils.getNcoid()).
                                url(urlProtocal + ":" + host + ":" + port + encodedPath + "?" + enkey)
                                .build();
                    } else {
                        request = request.newBuilder().
                                header("x-r-a", rkey).
                                header("x-c-i", BaseHttpParamUtils.getCoid()).
                                header("x-n-i", BaseHttpParamUtils.getNcoid()).
                                url(urlProtocal + ":" + host + encodedPath + "?" + enkey)
                                .build();
                    }


                } else {
                    Log.i("EncryInterceptor GET", "params string  is null ");
                    Log.i("EncryInterceptor GET", "newrequest is "+url.toString());

                    if (!TextUtils.isEmpty(String.valueOf(port))) {
                        request = request.newBuilder().
                                header("x-r-a", rkey).
                                header("x-c-i", BaseHttpParamUtils.getCoid()).
                                header("x-n-i", BaseHttpParamUtils.getNcoid()).
                                url(urlProtocal + ":" + host + ":" + port + encodedPath)
                                .build();
                    } else {
                        request = request.newBuilder().
                                header("x-r-a", rkey).
                                header("x-c-i", BaseHttpParamUtils.getCoid()).
                                header("x-n-i", BaseHttpParamUtils.getNcoid()).
                                url(urlProtocal + ":" + host + encodedPath)
                                .build();
                    }
                }
            }

            Log.i(TAG, "url " +url.toString() +" request end..\n\n\n");

            // The rewritten request is what is sent on, not the original.
            response = chain.proceed(request);
            String respHeader = response.header("x-r-a");
            Log.d(TAG, "EncryInterceptor respHeader: "+respHeader);

            // Responses with other status codes, or without this header value, pass through
            // untouched with their original body.
            if (response.code() == 200 && respHeader != null && "1".equals(respHeader)) {//过滤无加密的接口
                ResponseBody body = response.body();
                // string() consumes the body, so it can be read only once. That is why the
                // response needs a fresh body built from the decoded text.
                String string = body.string();
                Log.i(TAG, url.toString() +" response is "+string);
                String desEncrypy = Love.d2(AppUtils.getAppContext(),string,Holder.mAesKey);
                Log.i(TAG, url.toString() +" response decrypt is "+desEncrypy);
                body.close();
                ResponseBody newBody = ResponseBody.create(mediaType, desEncrypy);
                response = response.newBuilder().body(newBody).build();
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } catch (Throwable e) {
            e.printStackTrace();
            throw new IOException(e);
        }
        return response;
    }



    /**
     * Holds the process-wide key, written by initAesKey and read by intercept and getAesKey.
     */
    static class Holder {
        public static String mAesKey;
    }

    /**
     * The outer check skips the lock once a key exists. The inner check, inside the lock, stops
     * two threads that both saw it empty from creating it twice. If Love.g returns null or empty,
     * the next call tries again.
     */
    public static void initAesKey() {
        if(TextUtils.isEmpty(Holder.mAesKey)){
            synchronized(Holder.class){
                if(TextUtils.isEmpty(Holder.mAesKey)){
                    Holder.mAesKey = Love.g(AppUtils.getAppContext(),"11");
                }
            }
        }
    }

    /**
     * Returns null before initAesKey has stored a key, that is before the first request passes
     * through intercept.
     */
    public static String getAesKey() {
        return Holder.mAesKey;
    }
}
