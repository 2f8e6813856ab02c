/*
 * Builds request values: a tid made of epoch seconds, a comma and a random UUID, an MD5 signature
 * of lowercased JSON salted with the MD5 of a fixed key, and epoch-second timestamps as a String
 * or a Long.
 */
package com.welsatec.cloudwpfun.utils.encrypt;

import com.welsatec.cloudwpfun.utils.MD5Util;

import java.util.UUID;

public class EncodeUtils {
    /**
     * 获取tid的值
     *
     * @return string tid
     */
    public static String getTid() {
        StringBuilder stringBuilder = new StringBuilder();
        UUID id = UUID.randomUUID();
        stringBuilder.append(getTime()).append(",").append(id);
        String tid = stringBuilder.toString();
        tid = tid.toLowerCase();
        return tid;
    }

    public static String getSign(String jsonStr) {
        String privateKey = "YOUR_SIGN_SECRET";
        String md5Key = MD5Util.getMD5String(privateKey);
        // The JSON text is lowercased before hashing, so any checker must hash the same lowercased
        // text. A null jsonStr throws NullPointerException.
        String sign = MD5Util.getMD5String(jsonStr.toLowerCase() + md5Key);
        return sign;
    }

    /**
     * 获取时间戳 格式 1509178920
     *
     * @return string 时间戳
     */
    public static String getTime() {
        // Integer division truncates the milliseconds, e.g. 12345 ms becomes "12".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        return timestamp;
    }

    public static Long getTimestamp() {
        return (System.currentTimeMillis() / 1000);
    }

}
