/*
 * Adds a common set of app, channel and device parameters, plus a fresh _tid and a _sign derived
 * from it, to every outgoing OkHttp request, and picks where they go from the method and the body
 * type. A POST with a FormBody is rebuilt with its original fields followed by the extra ones.
 * Other POST bodies split by content type: JSON gets the fields merged into a new JSON body,
 * multipart gets them in the URL query, and anything else gets its JSON keys and the fields copied
 * into the query. Non-POST requests get query parameters whose set depends on whether the URL
 * contains device/uid or device/system. Both addSpecailParam overloads add device details only
 * while no device union id is stored.
 */
package com.welsatec.cloudwpfun.http.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welsatec.cloudwpfun.config.FzPref;
import com.welsatec.cloudwpfun.http.bean.PublicBean;
import com.welsatec.cloudwpfun.utils.AppUtils;
import com.welsatec.cloudwpfun.utils.PhoneUtils;
import com.welsatec.cloudwpfun.utils.encrypt.BaseHttpParamUtils;
import com.welsatec.cloudwpfun.utils.encrypt.EncodeUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Keeps no per-request state; every call reads the current values from BaseHttpParamUtils,
 * PhoneUtils and FzPref, so changes there apply from the next request.
 */
public class AddParamsInterceptor implements Interceptor {
    private static final String TAG = "AddParamsInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String tidstr;
        String signstr;
        // The method is compared exactly with "POST", so every other method, PUT included, takes
        // the query-parameter path at the end and keeps its body.
        if (originalRequest.method().equals("POST")) {
            // Only a real FormBody instance lands here; a form-encoded body built any other way
            // falls to the content-type checks below.
            if (originalRequest.body() instanceof FormBody) {

                FormBody.Builder bodyBuilder = new FormBody.Builder();
                FormBody formBody = (FormBody) originalRequest.body();
                //把原来的参数添加到新的构造器
                for (int i = 0; i < formBody.size(); i++) {
                    // Copying the encoded names and values keeps the fields as they were and in
                    // order; a field the code below also adds, such as coid, is then sent twice.
                    bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                }
                //添加新的参数
                tidstr = EncodeUtils.getTid();
                signstr = EncodeUtils.getSign(tidstr);
                String batch_id = BaseHttpParamUtils.getDeviceUnionId();
                addSpecailParam(originalRequest.url().toString(), bodyBuilder);
                // channel and installChannel both carry getInstallChannel(), and a null or empty
                // union id is sent as "" rather than left out.
                bodyBuilder
                        .addEncoded(PublicBean.coid, BaseHttpParamUtils.getCoid())
                        .addEncoded(PublicBean.ncoid, BaseHttpParamUtils.getNcoid())
                        .addEncoded(PublicBean.channel, BaseHttpParamUtils.getInstallChannel())
                        .addEncoded(PublicBean.FirstLinkTime, PhoneUtils.getFirstLinkTime())
                        .addEncoded(PublicBean.verCode, "" + PhoneUtils.getVersionCode(AppUtils.getAppContext()))
                        .addEncoded(PublicBean.verName, "" + PhoneUtils.getVersionName(AppUtils.getAppContext()))
                        .addEncoded(PublicBean.installChannel, BaseHttpParamUtils.getInstallChannel())
                        .addEncoded(PublicBean.union_id, TextUtils.isEmpty(batch_id) ? "" : batch_id)
                        .addEncoded(PublicBean._tid, tidstr)
                        .addEncoded(PublicBean._sign, signstr);

                //构造新的RequestBody
                FormBody newFormBody = bodyBuilder.build();
                // The new request keeps the original URL and headers and only swaps the body; no
                // token header is added on this path.
                return chain.proceed(originalRequest.newBuilder().post(newFormBody).build());
            } else {
                tidstr = EncodeUtils.getTid();
                signstr = EncodeUtils.getSign(tidstr);
                Request.Builder requestBuilder = originalRequest.newBuilder();

                HttpUrl.Builder httpUrlBuilder = originalRequest.url().newBuilder();

                String url = originalRequest.url().toString();
                Log.d(TAG, "token present: " + !TextUtils.isEmpty(FzPref.INSTANCE.getToken()));
                //有token时在请求头中带上token
                if (!TextUtils.isEmpty(FzPref.INSTANCE.getToken())) {
                    // header() replaces any earlier value of the same name, so a caller-set
                    // authToken is overwritten by the stored token.
                    requestBuilder.header("authTokenkey", "authTokenkey");
                    requestBuilder.header("authToken", FzPref.INSTANCE.getToken());
                }
                String newUrl = url + "?union_id=" + BaseHttpParamUtils.getDeviceUnionId() + "&coid=" + BaseHttpParamUtils.getCoid() + "&ncoid=" + BaseHttpParamUtils.getNcoid() + "&verCode=" + PhoneUtils.getVersionCode(AppUtils.getAppContext());
                Log.d(TAG, "intercept url: " + url + " newUrl: " + newUrl);

                // Fields added here land on httpUrlBuilder, which the multipart and fallback
                // branches send; the JSON branch sends newUrl instead, so they do not reach JSON
                // requests.
                addSpecailParam(url, httpUrlBuilder);

                RequestBody body = originalRequest.body();
                // Throws if the body is null; a body with no content type takes the last branch.
                String mediaTypeStr = body.contentType() == null ? "" : body.contentType().toString(); // application/x-www-form-urlencoded    multipart/form-data   application/json
                Log.d(TAG, "mediaTypeStr: " + mediaTypeStr);


                Request newRequest;
                // contains() lets parameters such as "; charset=utf-8" follow the type name; JSON
                // is tested before multipart.
                if (mediaTypeStr.contains("application/json")) {

                    HashMap<String, String> hashMap = null;
                    JsonObject jsonObject = null;
                    String str = null;
                    try {
                        Buffer buffer = new Buffer();
                        // The whole body is written into a memory buffer and read back as UTF-8
                        // text; this branch then replaces the original body.
                        body.writeTo(buffer);
                        str = buffer.readUtf8();
                        buffer.close();
                        if (!TextUtils.isEmpty(str)) {
                            Log.d(TAG, "请求参数-----: " + str);
                            Gson gson = new Gson();
                            // Only flat string-valued JSON maps parse; nested objects or numbers
                            // that fail throw and are kept as a JSON object in the catch below.
                            hashMap = gson.fromJson(str, new TypeToken<HashMap<String, String>>() {
                            }.getType());
                            // An empty JSON object still yields a map, and the public fields are
                            // put into it below.
                            if (hashMap.keySet().size() <= 0) {
                                hashMap = new HashMap<>();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // When the string-map parse fails, the same text is parsed as a generic
                        // JSON object, which keeps nested values. If that also fails, the client's
                        // content is dropped and only the public fields are sent.
                        try {
                            jsonObject = new Gson().fromJson(str, JsonObject.class);
                        } catch (Exception ignored) {
                        }
                    }
                    // Null here covers an empty body and a failed parse; the new map then carries
                    // only the public fields.
                    if (hashMap == null) {
                        hashMap = new HashMap<>();
                    }

                    // put overwrites a same-named field from the client's JSON, so a body coid of
                    // "x" is replaced by getCoid().
                    hashMap.put(PublicBean.coid, BaseHttpParamUtils.getCoid());
                    hashMap.put(PublicBean.ncoid, BaseHttpParamUtils.getNcoid());
                    hashMap.put(PublicBean.verName, "" + PhoneUtils.getVersionName(AppUtils.getAppContext()));
                    hashMap.put(PublicBean.verCode, "" + PhoneUtils.getVersionCode(AppUtils.getAppContext()));
                    hashMap.put(PublicBean.installChannel, BaseHttpParamUtils.getInstallChannel());
                    String batch_id = BaseHttpParamUtils.getDeviceUnionId();
                    hashMap.put(PublicBean.union_id, TextUtils.isEmpty(batch_id) ? "" : batch_id);
                    hashMap.put(PublicBean.FirstLinkTime, PhoneUtils.getFirstLinkTime());
                    hashMap.put(PublicBean._tid, tidstr);
                    hashMap.put(PublicBean.channel, BaseHttpParamUtils.getInstallChannel());
                    hashMap.put(PublicBean._sign, signstr);

                    String jsonStr;
                    // jsonObject is set only after the map parse failed, so just one of the two
                    // holds the client's fields; addProperty also overwrites same-named
                    // properties.
                    if (jsonObject != null) {
                        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                            jsonObject.addProperty(entry.getKey(), entry.getValue());
                        }
                        jsonStr = new Gson().toJson(jsonObject);
                    } else {
                        jsonStr = new Gson().toJson(hashMap);
                    }
                    Log.d(TAG, "jsonStr: " + jsonStr);
                    // The rebuilt body always declares application/json; charset=utf-8, whatever
                    // charset the original named.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
                    newRequest = requestBuilder.url(newUrl).post(requestBody).build();
                } else if (mediaTypeStr.contains("multipart/form-data")) {
                    // The multipart body passes through unread. All public fields are appended to
                    // the query after any existing parameters, so repeated names appear twice.
                    httpUrlBuilder.addQueryParameter(PublicBean.coid, BaseHttpParamUtils.getCoid());
                    httpUrlBuilder.addQueryParameter(PublicBean.ncoid, BaseHttpParamUtils.getNcoid());
                    httpUrlBuilder.addQueryParameter(PublicBean.verName, "" + PhoneUtils.getVersionName(AppUtils.getAppContext()));
                    httpUrlBuilder.addQueryParameter(PublicBean.verCode, "" + PhoneUtils.getVersionCode(AppUtils.getAppContext()));
                    httpUrlBuilder.addQueryParameter(PublicBean.installChannel, BaseHttpParamUtils.getInstallChannel());
                    String batch_id = BaseHttpParamUtils.getDeviceUnionId();
                    httpUrlBuilder.addQueryParameter(PublicBean.union_id, TextUtils.isEmpty(batch_id) ? "" : batch_id);
                    httpUrlBuilder.addQueryParameter(PublicBean.FirstLinkTime, PhoneUtils.getFirstLinkTime());
                    httpUrlBuilder.addQueryParameter(PublicBean._tid, tidstr);
                    httpUrlBuilder.addQueryParameter(PublicBean.channel, BaseHttpParamUtils.getInstallChannel());
                    httpUrlBuilder.addQueryParameter(PublicBean._sign, signstr);
                    newRequest = requestBuilder.url(httpUrlBuilder.build()).build();
                } else {
                    try {
                        Buffer buffer = new Buffer();
                        body.writeTo(buffer);
                        String str = buffer.readUtf8();
                        buffer.close();
                        if (!TextUtils.isEmpty(str)) {
                            Log.d(TAG, "请求参数-----: " + str);
                            Gson gson = new Gson();
                            // Values are parsed as Object, so Gson turns numbers into doubles and
                            // {"page":1} becomes page=1.0. Text that is not a JSON object throws
                            // and is only logged.
                            Map<String, Object> hashMap = gson.fromJson(str, new TypeToken<HashMap<String, Object>>() {
                            }.getType());
                            if (hashMap.keySet().size() > 0) {
                                for (String key : hashMap.keySet()) {
                                    Log.d(TAG, "addSpecailParam key: " + key + " value: " + hashMap.get(key).toString());
                                    // A JSON null value throws at toString; the catch ends the
                                    // loop, and keys already added stay in the query.
                                    httpUrlBuilder.addQueryParameter(key, hashMap.get(key).toString());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    httpUrlBuilder.addQueryParameter(PublicBean.coid, BaseHttpParamUtils.getCoid());
                    httpUrlBuilder.addQueryParameter(PublicBean.ncoid, BaseHttpParamUtils.getNcoid());
                    httpUrlBuilder.addQueryParameter(PublicBean.verName, "" + PhoneUtils.getVersionName(AppUtils.getAppContext()));
                    httpUrlBuilder.addQueryParameter(PublicBean.verCode, "" + PhoneUtils.getVersionCode(AppUtils.getAppContext()));
                    httpUrlBuilder.addQueryParameter(PublicBean.installChannel, BaseHttpParamUtils.getInstallChannel());
                    String batch_id = BaseHttpParamUtils.getDeviceUnionId();
                    httpUrlBuilder.addQueryParameter(PublicBean.union_id, TextUtils.isEmpty(batch_id) ? "" : batch_id);
                    httpUrlBuilder.addQueryParameter(PublicBean.FirstLinkTime, PhoneUtils.getFirstLinkTime());
                    httpUrlBuilder.addQueryParameter(PublicBean._tid, tidstr);
                    httpUrlBuilder.addQueryParameter(PublicBean.channel, BaseHttpParamUtils.getInstallChannel());
                    httpUrlBuilder.addQueryParameter(PublicBean._sign, signstr);
                    // The original body stays on the request alongside the copied query
                    // parameters.
                    newRequest = requestBuilder.url(httpUrlBuilder.build()).build();

                }
                return chain.proceed(newRequest);
            }
        } else {
            tidstr = EncodeUtils.getTid();
            signstr = EncodeUtils.getSign(tidstr);
            Request.Builder requestBuilder = originalRequest.newBuilder();


            HttpUrl.Builder httpUrlBuilder = originalRequest.url().newBuilder();

            // For non-POST requests, the device fields are query parameters too.
            addSpecailParam(originalRequest.url().toString(), httpUrlBuilder);

            String batch_id = BaseHttpParamUtils.getDeviceUnionId();

            // Matching is by substring of the full URL, query included. A device/uid URL gets
            // coid, ncoid and union_id, a device/system URL gets none of these nor channel, and
            // every other URL gets all four.
            if (originalRequest.url().toString().contains("device/uid")) {
                httpUrlBuilder.addQueryParameter(PublicBean.coid, BaseHttpParamUtils.getCoid());
                httpUrlBuilder.addQueryParameter(PublicBean.ncoid, BaseHttpParamUtils.getNcoid());
                httpUrlBuilder.addQueryParameter(PublicBean.union_id, TextUtils.isEmpty(batch_id) ? "" : batch_id);

            } else if (originalRequest.url().toString().contains("device/system")) {

            } else {
                httpUrlBuilder.addQueryParameter(PublicBean.coid, BaseHttpParamUtils.getCoid());
                httpUrlBuilder.addQueryParameter(PublicBean.ncoid, BaseHttpParamUtils.getNcoid());
                httpUrlBuilder.addQueryParameter(PublicBean.channel, BaseHttpParamUtils.getInstallChannel());
                httpUrlBuilder.addQueryParameter(PublicBean.union_id, TextUtils.isEmpty(batch_id) ? "" : batch_id);
            }
            // These six are added to every non-POST request after the URL-dependent ones, so _sign
            // always comes last.
            httpUrlBuilder.addQueryParameter(PublicBean.verName, "" + PhoneUtils.getVersionName(AppUtils.getAppContext()));
            httpUrlBuilder.addQueryParameter(PublicBean.verCode, "" + PhoneUtils.getVersionCode(AppUtils.getAppContext()));
            httpUrlBuilder.addQueryParameter(PublicBean.installChannel, BaseHttpParamUtils.getInstallChannel());
            httpUrlBuilder.addQueryParameter(PublicBean.FirstLinkTime, PhoneUtils.getFirstLinkTime());
            httpUrlBuilder.addQueryParameter(PublicBean._tid, tidstr);
            httpUrlBuilder.addQueryParameter(PublicBean._sign, signstr);
            Request newRequest = requestBuilder.url(httpUrlBuilder.build()).build();
            requestBuilder.build();

            return chain.proceed(newRequest);
        }
    }

    /**
     * Adds device fields only for requests made before a device union id exists, and only for four
     * URL families; a 1080 by 2400 screen sends resolution=1080*2400. addEncoded takes each value
     * as already percent-encoded.
     */
    private void addSpecailParam(String url, FormBody.Builder httpUrlBuilder) {
        // Once getDeviceUnionId returns a non-empty value, nothing is added for any URL.
        if (!TextUtils.isEmpty(BaseHttpParamUtils.getDeviceUnionId())) return;
        if (url.contains("/Stat/AdverLog") || url.contains("/active/deviceinfo")) {
            httpUrlBuilder.addEncoded("imei", BaseHttpParamUtils.getImei());
            httpUrlBuilder.addEncoded("oaid", BaseHttpParamUtils.getOaid());
            httpUrlBuilder.addEncoded("androidId", BaseHttpParamUtils.getAndroidId());
            httpUrlBuilder.addEncoded("deviceModel", BaseHttpParamUtils.getPhoneModel());
            httpUrlBuilder.addEncoded("manufacture", BaseHttpParamUtils.getAndroidDeviceProduct());
            httpUrlBuilder.addEncoded("brand", BaseHttpParamUtils.getPhoneBrand());
            httpUrlBuilder.addEncoded("density", BaseHttpParamUtils.getScreenDensity());
            httpUrlBuilder.addEncoded("resolution", BaseHttpParamUtils.getScreenW() + "*" + BaseHttpParamUtils.getScreenH());
            httpUrlBuilder.addEncoded("sdk_ver", "" + BaseHttpParamUtils.getAndroidSDKVersion());
            httpUrlBuilder.addEncoded("systemVer", BaseHttpParamUtils.getSystemVersion());
        } else if (url.contains("/AdsSwitch/GetSwitch") || url.contains("/AppKeeper/GetCommonSwitchList")) {
            httpUrlBuilder.addEncoded("manufacture", BaseHttpParamUtils.getAndroidDeviceProduct());
        }
    }

    /**
     * Same rules as the FormBody overload, but addQueryParameter encodes each value, so spaces in
     * a model name are escaped.
     */
    private void addSpecailParam(String url, HttpUrl.Builder httpUrlBuilder) {
        String deviceUnionId = BaseHttpParamUtils.getDeviceUnionId();
        if (!TextUtils.isEmpty(deviceUnionId)) return;
        if (url.contains("/Stat/AdverLog") || url.contains("/active/deviceinfo")) {
            httpUrlBuilder.addQueryParameter("imei", BaseHttpParamUtils.getImei());
            httpUrlBuilder.addQueryParameter("oaid", BaseHttpParamUtils.getOaid());
            httpUrlBuilder.addQueryParameter("androidId", BaseHttpParamUtils.getAndroidId());
            httpUrlBuilder.addQueryParameter("deviceModel", BaseHttpParamUtils.getPhoneModel());
            httpUrlBuilder.addQueryParameter("manufacture", BaseHttpParamUtils.getAndroidDeviceProduct());
            httpUrlBuilder.addQueryParameter("brand", BaseHttpParamUtils.getPhoneBrand());
            httpUrlBuilder.addQueryParameter("density", BaseHttpParamUtils.getScreenDensity());
            httpUrlBuilder.addQueryParameter("resolution", BaseHttpParamUtils.getScreenW() + "*" + BaseHttpParamUtils.getScreenH());
            httpUrlBuilder.addQueryParameter("sdk_ver", "" + BaseHttpParamUtils.getAndroidSDKVersion());
            httpUrlBuilder.addQueryParameter("systemVer", BaseHttpParamUtils.getSystemVersion());
        } else if (url.contains("/AdsSwitch/GetSwitch") || url.contains("/AppKeeper/GetCommonSwitchList")) {
            httpUrlBuilder.addQueryParameter("manufacture", BaseHttpParamUtils.getAndroidDeviceProduct());
        }
    }
}
