/*
 * Builds device-activation reports, posts them to the analytics server, and caches the ones that
 * fail. Each public request method fills a RequestInfo with a type, a source, a fresh UUID and a
 * timestamp, then hands it to request. request checks the context and the collection switch and
 * runs the rest on the shared single-thread executor. There an ActivateInfo is filled from
 * AggAnalyticsConfig.deviceInfo, turned into JSON with Gson, gzipped, encoded with Consts.CODE,
 * optionally encrypted by the OnHttpHiddenListener, and posted to HOST plus
 * Consts.ACTIVE_DEVICEINFO. Failures mark the request STATUS_FAIL and store it through
 * FailRequestDao. A 200 reply for an id already in that cache goes through updateRequestSuccess.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.eldatix.bigdata.clientanaytics.lib.db.FailRequestDao;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 发起请求控制器
 */

class HttpController {
    /**
     * Created eagerly, so the private constructor, and with it the static client, runs when the
     * class is first initialized.
     */
    private static final HttpController ourInstance = new HttpController();
    /**
     * Static, but assigned only by the constructor; every request made here shares this one
     * client, with 10-second read, write and connect timeouts.
     */
    private static OkHttpClient mOkHttpClient;

    public static HttpController getInstance() {
        return ourInstance;
    }

    private HttpController() {
        mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true).build();
    }

    /**
     * Copies the common device fields into activateInfo. isForceDeviceInfo must already be set,
     * because it decides whether the hardware identifiers (imei, oaid, androidId, model, brand and
     * the like) are added; they are also added whenever union_id comes back empty. unionId takes
     * deviceInfo.wxUnionId() while union_id takes deviceInfo.unionId().
     * AggAnalyticsConfig.deviceInfo is read without a null check, so callers must check it first,
     * as request does.
     */
    private static void addBaseInfo(ActivateInfo activateInfo) {
        activateInfo.channel = AggAnalyticsConfig.deviceInfo.channel();

        activateInfo.coid = AggAnalyticsConfig.deviceInfo.coid();
        activateInfo.ncoid = AggAnalyticsConfig.deviceInfo.ncoid();
        activateInfo.firstLinkTime = AggAnalyticsConfig.deviceInfo.firstLinkTime();
        activateInfo.verName = AggAnalyticsConfig.deviceInfo.verName();
        activateInfo.vercode = AggAnalyticsConfig.deviceInfo.vercode();
        activateInfo.versionRelease = AggAnalyticsConfig.deviceInfo.versionRelease();
        activateInfo.wifi = AggAnalyticsConfig.deviceInfo.wifi();
        activateInfo.density = AggAnalyticsConfig.deviceInfo.density();
        activateInfo.ua = AggAnalyticsConfig.deviceInfo.ua();
        activateInfo.utdid = AggAnalyticsConfig.deviceInfo.utdid();
        activateInfo.currentChannel = AggAnalyticsConfig.deviceInfo.currentChannel();
        activateInfo.installChannel = AggAnalyticsConfig.deviceInfo.installChannel();
        activateInfo.zToken = AggAnalyticsConfig.deviceInfo.zToken();
        activateInfo.regID = AggAnalyticsConfig.deviceInfo.regID();
        activateInfo.unionId = AggAnalyticsConfig.deviceInfo.wxUnionId();
        activateInfo.union_id = AggAnalyticsConfig.deviceInfo.unionId();
        activateInfo.gaid = AggAnalyticsConfig.deviceInfo.gaid();
        activateInfo.osType = AggAnalyticsConfig.deviceInfo.osType();
        if (TextUtils.isEmpty(activateInfo.union_id) || activateInfo.isForceDeviceInfo) {//没有在java端获取数盟id，或者强制发送时才发
            activateInfo.imei = AggAnalyticsConfig.deviceInfo.imei();
            activateInfo.oaid = AggAnalyticsConfig.deviceInfo.oaid();
            activateInfo.androidId = AggAnalyticsConfig.deviceInfo.androidId();
            activateInfo.deviceModel = AggAnalyticsConfig.deviceInfo.deviceModel();
            activateInfo.manufacture = AggAnalyticsConfig.deviceInfo.manufacture();
            activateInfo.resolution = AggAnalyticsConfig.deviceInfo.resolution();
            activateInfo.sdk_ver = AggAnalyticsConfig.deviceInfo.sdk_ver();
            activateInfo.systemVer = AggAnalyticsConfig.deviceInfo.systemVer();
            activateInfo.brand = AggAnalyticsConfig.deviceInfo.brand();
        }


    }

    /**
     * 服务器主动请求
     *
     * @param context
     * @param activeFrom
     */
    public void requestServiceActive(final Context context, final String activeFrom) {
        final RequestInfo requestInfo = new RequestInfo();
        requestInfo.activeFrom = activeFrom;
        requestInfo.activeType = RequestInfo.TYPE_SERVICE;
        // The random UUID is the key later passed to FailRequestDao.countFailById, so a cached
        // copy can be matched to this request.
        requestInfo.id = UUID.randomUUID().toString();
        requestInfo.time = System.currentTimeMillis();
        request(context, requestInfo);
    }

    /**
     * 用户通过入口唤醒 没有渠道号
     *
     * @param context
     * @param activeFrom
     */
    public void requestActivityActive(final Context context, final String activeFrom) {
        LogUtil.d("activeFrom = " + activeFrom);
        final RequestInfo requestInfo = new RequestInfo();
        requestInfo.activeFrom = activeFrom;
        requestInfo.activeType = RequestInfo.TYPE_ACTIVITY;
        requestInfo.id = UUID.randomUUID().toString();
        requestInfo.time = System.currentTimeMillis();
        request(context, requestInfo);
    }

    /**
     * 用户通过deeplink唤醒 有渠道号
     *
     * @param context
     * @param activeFrom
     */
    public void requestActivityActiveWithChannel(final Context context, final String activeFrom, String deeplinkChannel) {
        LogUtil.d("activeFrom = " + activeFrom);
        final RequestInfo requestInfo = new RequestInfo();
        requestInfo.activeFrom = activeFrom;
        requestInfo.activeType = RequestInfo.TYPE_ACTIVITY;
        requestInfo.id = UUID.randomUUID().toString();
        requestInfo.time = System.currentTimeMillis();
        // Used only when activeFrom is Consts.ENTRANCE_DEEPLINK; request then sends it as
        // currentChannel in place of the device's channel.
        requestInfo.deeplinkChannel = deeplinkChannel;
        request(context, requestInfo);
    }

    /**
     * 通过入口 ，用户授权后请求
     *
     * @param context
     */
    public void requestAfterPermission(final Context context) {
        final RequestInfo requestInfo = new RequestInfo();
        LogUtil.d("AggAgent.entrance = " + AggAgent.entrance);
        // The value of the shared AggAgent.entrance is read at call time, so a later change there
        // does not affect this request.
        requestInfo.activeFrom = AggAgent.entrance;
        requestInfo.activeType = RequestInfo.TYPE_AFTER_PERMISSION_GRANTED;
        requestInfo.id = UUID.randomUUID().toString();
        requestInfo.time = System.currentTimeMillis();
        request(context, requestInfo);
    }

    /**
     * 通过入口 ，用户拒绝授权后请求
     *
     * @param context
     */
    public void requestAfterPermissionNotGranted(final Context context) {
        final RequestInfo requestInfo = new RequestInfo();
        requestInfo.activeFrom = AggAgent.entrance;
        requestInfo.activeType = RequestInfo.TYPE_AFTER_PERMISSION_NOT_GRANTED;
        requestInfo.id = UUID.randomUUID().toString();
        requestInfo.time = System.currentTimeMillis();
        request(context, requestInfo);
    }

    /**
     * 通过入口 ，用户获取unionID之后请求
     *
     * @param context
     */
    public void requestAfterGetUnionId(final Context context) {
        final RequestInfo requestInfo = new RequestInfo();
        requestInfo.activeFrom = AggAgent.entrance;
        requestInfo.activeType = RequestInfo.TYPE_AFTER_GET_UNION_ID;
        requestInfo.id = UUID.randomUUID().toString();
        requestInfo.time = System.currentTimeMillis();
        request(context, requestInfo);
    }

    /**
     * 通过入口 ，用户获取到unionId后，再向后台发一次deviceInfo
     *
     * @param context
     */
    public void reqByDeviceInfo(final Context context) {
        final RequestInfo requestInfo = new RequestInfo();
        requestInfo.activeFrom = AggAgent.entrance;
        requestInfo.activeType = RequestInfo.TYPE_FORCE_DEVICE_INFO;
        requestInfo.id = UUID.randomUUID().toString();
        requestInfo.time = System.currentTimeMillis();
        // Makes addBaseInfo include the hardware identifiers even when a union_id is present.
        requestInfo.isForceDeviceInfo = true;
        request(context, requestInfo);
    }

    /**
     * 通过入口 ，用户获取到sourceChanel后，再向后台发一次deviceInfo
     *
     * @param context
     */
    public void reqAfterSourceChannel(final Context context) {
        final RequestInfo requestInfo = new RequestInfo();
        requestInfo.activeFrom = AggAgent.entrance;
        requestInfo.activeType = RequestInfo.TYPE_AFTER_SOURCE_CHANNEL;
        requestInfo.id = UUID.randomUUID().toString();
        requestInfo.time = System.currentTimeMillis();
        // As in reqByDeviceInfo, the hardware identifiers are sent whatever union_id holds.
        requestInfo.isForceDeviceInfo = true;
        request(context, requestInfo);
    }


    /**
     * Sends a RequestInfo built by the caller without touching it, so its id, time, isRemedy and
     * status reach request exactly as given.
     */
    protected void requestActive(final Context context, final RequestInfo requestInfo) {
        request(context, requestInfo);
    }

    /**
     * Two checks run on the caller's thread. A null context reports CODE_CONTEXT_ERROR and drops
     * the request entirely. With collection disabled, the request is stored as failed instead of
     * being sent. Everything else runs later on ThreadPool's single thread, so requests go out one
     * at a time in submission order and this method returns before the network call finishes.
     */
    private void request(final Context context, final RequestInfo requestInfo) {
        if (context == null) {
            LogUtil.e("context 错误");
            AggAnalyticsConfig.onErrorCode(ErrorCode.CODE_CONTEXT_ERROR);
            return;
        }
        if (!AggAnalyticsConfig.isEnableDataCollect) {
            LogUtil.e("需要设置AggAnalyticsConfig.enableDataCollect()方法才可开始收集数据，此动作会被记录到缓存，设置之后自动补报，requestInfo = " + requestInfo);
            // Marked failed first, because saveOrUpdateRequest ignores requests still at
            // STATUS_NORMAL.
            requestInfo.failRetryStatus = RequestInfo.STATUS_FAIL;
            saveOrUpdateRequest(context, requestInfo);
            if (requestInfo.isRemedy) {
                LogUtil.e("不需要保存，requestInfo = " + requestInfo);
            }
            return;
        }

        // The background task keeps only the application context, not the caller's context, for
        // its network and database work.
        final Context appContext = context.getApplicationContext();
        ThreadPool.executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (requestInfo == null) {
                    return;
                }
                final Gson gson = new Gson();
                // Checked on the worker thread, so deviceInfo only has to be set up by the time
                // the task runs, not when request is called.
                if (AggAnalyticsConfig.deviceInfo == null) {
                    LogUtil.e("deviceInfo 为空，请检查是否deviceInfo已经初始化");
                    AggAnalyticsConfig.onErrorCode(ErrorCode.CODE_DEVICE_INIT_ERROR);
                    requestInfo.failRetryStatus = RequestInfo.STATUS_FAIL;
                    saveOrUpdateRequest(appContext, requestInfo);
                    return;
                }

                if (!NetUtils.hasNetwork(appContext)) {
                    LogUtil.e("没有网络");
                    AggAnalyticsConfig.onErrorCode(ErrorCode.CODE_NO_NET_ERROR);
                    requestInfo.failRetryStatus = RequestInfo.STATUS_FAIL;
                    saveOrUpdateRequest(appContext, requestInfo);
                    return;
                }

                Request.Builder requestBuilder = new Request.Builder();
                // FORCE_NETWORK stops any report from being answered out of an HTTP cache.
                requestBuilder.cacheControl(CacheControl.FORCE_NETWORK);
                ActivateInfo activateInfo = new ActivateInfo();
                // Set before addBaseInfo because that method reads it to decide whether to add the
                // hardware identifiers.
                activateInfo.isForceDeviceInfo = requestInfo.isForceDeviceInfo;
                addBaseInfo(activateInfo);
                activateInfo.activeType = requestInfo.activeType;
                activateInfo.activeFrom = requestInfo.activeFrom;
                // Runs after addBaseInfo so the deeplink channel overwrites the currentChannel
                // that addBaseInfo copied from deviceInfo.
                if (Consts.ENTRANCE_DEEPLINK.equals(activateInfo.activeFrom)) {
                    activateInfo.currentChannel = requestInfo.deeplinkChannel;
                }
                if (requestInfo.isRemedy) {//如果是补报请求，需要把时间上报给服务器
                    // clientTime carries the request's own creation time, not the send time;
                    // SimpleDateFormat formats it in the device's default time zone.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String timeStr = simpleDateFormat.format(new Date(requestInfo.time));
                    activateInfo.clientTime = timeStr;
                }

                String json = gson.toJson(activateInfo);
                LogUtil.d("json = " + json);
                String strParams = null;
                try {//Gzip
                    // getBytes uses the platform default charset; the gzip output is made into
                    // text by encoder with the Consts.CODE table before any encryption.
                    byte[] gzipBytes = gzip(json.getBytes());
                    strParams = encoder(gzipBytes, Consts.CODE);
                } catch (IOException e) {
                    // On an IOException strParams stays null and the else branch at the end marks
                    // the request failed.
                    AggAnalyticsConfig.onError(e);
                }

                if (strParams != null) {
                    LogUtil.d("strParams = " + strParams);
                    if (AggAnalyticsConfig.HOST == null) {
                        // A missing host reports CODE_HOST_ERROR and returns without marking or
                        // storing the request.
                        AggAnalyticsConfig.onErrorCode(ErrorCode.CODE_HOST_ERROR);
                        return;
                    }
                    RequestBody requestBody;
                    // Without a listener, the encoded text itself is the body. With one, the
                    // listener's cipher text is sent together with its x-r-a value and the coid
                    // and ncoid headers. A null CipherInfo falls back to the unencrypted body.
                    if (AggAnalyticsConfig.onHttpHiddenListener == null) {//没有秘钥
                        requestBody = RequestBody.create(MediaType.parse("application/oct-stream"), strParams.getBytes());
                    } else {//有秘钥加密
                        CipherInfo cipherInfo = AggAnalyticsConfig.onHttpHiddenListener.onReqToEncrypt(strParams);
                        if (cipherInfo != null) {
                            requestBody = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), cipherInfo.getCipherText());
                            requestBuilder.addHeader("Content-Type", requestBody.contentType().toString());
                            try {
                                requestBuilder.addHeader("Content-Length", String.valueOf(requestBody.contentLength()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            requestBuilder.addHeader("x-r-a", cipherInfo.getXra());

                            //把coid和ncoid存入header
                            requestBuilder.addHeader("x-c-i", AggAnalyticsConfig.deviceInfo.coid());
                            // Both header values are read from deviceInfo again here, not from
                            // activateInfo.
                            requestBuilder.addHeader("x-n-i", AggAnalyticsConfig.deviceInfo.ncoid());
                        } else {
                            requestBody = RequestBody.create(MediaType.parse("application/oct-stream"), strParams.getBytes());
                        }
                    }


                    requestBuilder.url(AggAnalyticsConfig.HOST + Consts.ACTIVE_DEVICEINFO);
                    requestBuilder.post(requestBody);
                    Request build = requestBuilder.build();
                    Call call = mOkHttpClient.newCall(build);
                    try {
                        // execute is synchronous on the worker thread; onRequestSend fires once
                        // any response arrives, before its status code is checked.
                        Response response = call.execute();
                        if (AggAnalyticsConfig.onHandleListener != null) {
                            AggAnalyticsConfig.onHandleListener.onRequestSend();
                        }
                        if (response != null) {
                            // Only HTTP 200 counts as success. Other codes are cached as failed
                            // for re-send.
                            if (response.code() == 200) {
                                if (AggAnalyticsConfig.onHandleListener != null) {
                                    // The last-success time is recorded only when onHandleListener
                                    // is set.
                                    SpUtil.putLong(appContext, Consts.SP_ENTRANCE_REQUEST_LASTTIME, System.currentTimeMillis());
                                    AggAnalyticsConfig.onHandleListener.onRequestSuccess();
                                }
                                LogUtil.d("请求成功  thread name = " + Thread.currentThread().getName());
                                // getSingleton may return null, in which case no cached copy is
                                // looked up.
                                FailRequestDao dao = FailRequestDao.getSingleton(appContext);
                                if (dao != null) {
                                    // A fresh request keeps the default STATUS_NORMAL, which
                                    // updateRequestSuccess ignores, so only a RequestInfo already
                                    // carrying a non-normal status is rewritten as STATUS_SUCCESS.
                                    if (dao.countFailById(requestInfo.id) > 0) {//失败缓存里有可能有，需要更新为补报成功
                                        updateRequestSuccess(appContext, requestInfo);
                                    }
                                }

                            } else {
                                requestInfo.failRetryStatus = RequestInfo.STATUS_FAIL;
                                saveOrUpdateRequest(appContext, requestInfo);
                            }
                            if (response.body() != null) {
                                // The body is closed on both the 200 path and the other-status
                                // path, which releases the connection.
                                response.body().close();
                            }
                        }
                    } catch (Exception e) {
                        // Catches network exceptions and also any exception thrown by the listener
                        // callbacks above; in each case the request ends up cached as failed.
                        e.printStackTrace();
                        LogUtil.e("请求失败，e = " + e.getMessage());
                        if (AggAnalyticsConfig.onHandleListener != null) {
                            AggAnalyticsConfig.onHandleListener.onRequestFail();
                        }
                        AggAnalyticsConfig.onError(e);
                        AggAnalyticsConfig.onErrorCode(ErrorCode.CODE_REQUEST_FAIL_ERROR);
                        requestInfo.failRetryStatus = RequestInfo.STATUS_FAIL;
                        if (appContext != null) {
                            saveOrUpdateRequest(appContext, requestInfo);
                        }
                    }

                } else {
                    // Reached when gzip or encoding failed; the status is set, but
                    // saveOrUpdateRequest is not called on this path.
                    requestInfo.failRetryStatus = RequestInfo.STATUS_FAIL;
                }
            }
        });
    }


    /**
     * Stores a request through FailRequestDao.inserOrUpdate unless its status is STATUS_NORMAL.
     * Every caller here sets STATUS_FAIL first, so each of those calls stores the request. A null
     * DAO singleton means nothing is stored.
     */
    private void saveOrUpdateRequest(final Context context, RequestInfo requestInfo) {
        //正常情况不需要存到DB，剩下的都需要,因为没有网络,失败,没有成功返回,都认为是失败状态
        if (requestInfo.failRetryStatus == RequestInfo.STATUS_NORMAL) {
            LogUtil.e("正常状态不需要保存，requestInfo = " + requestInfo);
            return;
        }
        FailRequestDao singleton = FailRequestDao.getSingleton(context);
        //保存失败请求到DB
        if (singleton != null) {
            singleton.inserOrUpdate(requestInfo);
            LogUtil.e("保存成功，requestInfo = " + requestInfo);
        }
    }

    /**
     * Rewrites a cached request as STATUS_SUCCESS through the same inserOrUpdate call, skipping
     * requests that were never marked as anything but normal.
     */
    private void updateRequestSuccess(final Context context, RequestInfo requestInfo) {
        if (requestInfo.failRetryStatus == RequestInfo.STATUS_NORMAL) {//不需要保存
            return;
        }
        requestInfo.failRetryStatus = RequestInfo.STATUS_SUCCESS;
        FailRequestDao singleton = FailRequestDao.getSingleton(context);
        if (singleton != null) {
            singleton.inserOrUpdate(requestInfo);
        }
    }

    /**
     * Turns bytes into text with Base64Encoder, using code as its table, then builds the String
     * one char at a time from the returned array.
     */
    private String encoder(byte[] source, String code) {
        Base64Encoder base64 = new Base64Encoder(source);
        char[] getEncodeChar = base64.GetEncoded(code);
        String encodeStr = "";
        for (int i = 0; i < getEncodeChar.length; i++) {
            encodeStr += getEncodeChar[i];
        }
        return encodeStr;
    }


    /**
     * @param unGzippedBytes 传入需要gzip的byte[]
     * @return byte[]
     * @throws IOException
     */
    private byte[] gzip(byte[] unGzippedBytes) throws IOException {
        // The input length is only the starting capacity; the stream grows when the compressed
        // data is larger, as it can be for short inputs because of the gzip header.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(unGzippedBytes.length);
        GZIPOutputStream gzipOutputStream = null;
        try {
            gzipOutputStream = new GZIPOutputStream(bos);
            gzipOutputStream.write(unGzippedBytes, 0, unGzippedBytes.length);
            // finish writes the remaining compressed data and the gzip trailer, so it must run
            // before toByteArray or the copied bytes would be incomplete.
            gzipOutputStream.finish();
            unGzippedBytes = bos.toByteArray();
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            bos.close();
            if(gzipOutputStream!=null) {
                gzipOutputStream.close();
            }

        }
        return unGzippedBytes;
    }

}
