/*
 * Wraps the static calls of Love so that each one first makes sure Love.loadSo has run, then turns
 * Love's sentinel results into null. d, oe and od all share the isLoadSo guard and the nine
 * isReportN flags: d uses flags 1 to 3, oe uses 4 to 6, and od uses 7 to 9. d falls back to od
 * when Love.d answers ERROR1 or ERROR2. oe and od return null for every sentinel and for any
 * exception, so callers must handle null.
 */
package com.welsatec.cloudwpfun.utils.encrypt;

import android.content.Context;
import android.util.Log;

import com.agg.common.love.Love;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoveUtil {

    private static final String TAG = "LoveUtil";

    /**
     * Serves both as the load-once flag and as the lock object for the load check. It is never
     * reassigned here, so initSo, d, oe and od all synchronize on the same monitor.
     */
    private static AtomicBoolean isLoadSo = new AtomicBoolean();

    /**
     * Lets a caller pay the load cost up front; d, oe and od repeat the same check, so calling
     * this first is not required.
     */
    public static void initSo() {
        // The check and the set happen under one lock, so two threads can't both call Love.loadSo.
        // If loadSo throws, the flag stays false and the next call retries the load.
        synchronized (isLoadSo) {
            if (!isLoadSo.get()) {
                Love.loadSo();
                isLoadSo.set(true);
            }
        }
    }

    /**
     * 对字符串解密
     *
     * @param signData
     * @return
     */
    public static String d(Context context, String signData) {
        // Same load guard as initSo. It sits outside the try, so a load failure reaches the caller
        // instead of becoming null.
        synchronized (isLoadSo) {
            if (!isLoadSo.get()) {
                Love.loadSo();
                isLoadSo.set(true);
            }
        }

        try {
            String str1 = Love.d(context, signData);
            // UNSIGNATURE gives null with no fallback; isReport1 limits the log line to the first
            // time it happens.
            if ("UNSIGNATURE".equals(str1)) {
                if (!isReport1) {
                    Log.i(TAG, "Tracker:Class name = LoveUtil ,methodname = ---d ---- 26 -- UNSIGNATURE  ");
                    isReport1 = true;
                }
                return null;
            } else if ("ERROR1".equals(str1)) {
                if (!isReport2) {
                    Log.i(TAG, "Tracker:Class name = LoveUtil ,methodname = ---d ---- 33 -- ERROR1 ");
                    isReport2 = true;
                }
                String o = od(context, signData);
                Log.i(TAG, "Tracker:Class name = LoveUtil ,methodname = d ,---- 37 -- o = " + o);
                return o;
            } else if ("ERROR2".equals(str1)) {
                if (!isReport3) {
                    Log.i(TAG, "Tracker:Class name = LoveUtil ,methodname = d ,---- 40 -- ERROR2 ");
                    isReport3 = true;
                }
                return od(context, signData);
            } else {
                return str1;
            }
        } catch (Exception e) {
            Log.i(TAG, "Tracker:Class name = LoveUtil ,methodname = d , ---- 34 -- error " + signData + " " + e.getMessage());
        }
        return null;
    }

    /**
     * One-shot log flags, three per method. Each is set on the first occurrence of its sentinel so
     * later repeats stay silent. They are plain statics with no lock.
     */
    static boolean isReport9;
    static boolean isReport8;
    static boolean isReport7;
    static boolean isReport6;
    static boolean isReport5;
    static boolean isReport4;
    static boolean isReport3;
    static boolean isReport2;
    static boolean isReport1;

    /**
     * Same flow as d over Love.oe, but every sentinel gives null with no fallback. The log texts
     * are shared with d.
     */
    public static String oe(Context context, String signData) {
        synchronized (isLoadSo) {
            if (!isLoadSo.get()) {
                Love.loadSo();
                isLoadSo.set(true);
            }
        }
        try {
            String str1 = Love.oe(context, signData);
            if ("UNSIGNATURE".equals(str1)) {

                if (!isReport4) {
                    Log.i(TAG, "Tracker:Class name = LoveUtil ,methodname = ---d ---- 26 -- UNSIGNATURE  ");
                    isReport4 = true;
                }

                return null;
            } else if ("ERROR1".equals(str1)) {
                if (!isReport5) {
                    Log.i(TAG, "Tracker:Class name = LoveUtil ,methodname = ---d ---- 33 -- ERROR1 ");
                    isReport5 = true;
                }
                Log.i(TAG, "Tracker:Class name = LoveUtil ,methodname = d ,---- 37 -- o = ");
                return null;
            } else if ("ERROR2".equals(str1)) {
                if (!isReport6) {
                    Log.i(TAG, "Tracker:Class name = LoveUtil ,methodname = d ,---- 40 -- ERROR2 ");
                    isReport6 = true;
                }
                return null;
            } else {
                return str1;
            }
        } catch (Exception e) {
            Log.i(TAG, "Tracker:Class name = LoveUtil ,methodname = d , ---- 34 -- error " + signData + " " + e.getMessage());
        }
        return null;
    }

    /**
     * 对字符串解密
     *
     * @param signData
     * @return
     */
    public static String od(Context context, String signData) {
        synchronized (isLoadSo) {
            if (!isLoadSo.get()) {
                Love.loadSo();
                isLoadSo.set(true);
            }
        }
        try {
            // Same flow as oe over Love.od. d depends on this method for its ERROR1 and ERROR2
            // fallback, so changing what od returns also changes d's results.
            String str1 = Love.od(context, signData);
            if ("UNSIGNATURE".equals(str1)) {
                if (!isReport7) {
                    Log.i(TAG, "Tracker:Class name = LoveUtil ,methodname = ---d ---- 26 -- UNSIGNATURE  ");
                    isReport7 = true;
                }
                return null;
            } else if ("ERROR1".equals(str1)) {
                if (!isReport8) {
                    Log.i(TAG, "Tracker:Class name = LoveUtil ,methodname = ---d ---- 33 -- ERROR1 ");
                    isReport8 = true;
                }
                Log.i(TAG, "Tracker:Class name = LoveUtil ,methodname = d ,---- 37 -- o = ");
                return null;
            } else if ("ERROR2".equals(str1)) {
                if (!isReport9) {
                    Log.i(TAG, "Tracker:Class name = LoveUtil ,methodname = d ,---- 40 -- ERROR2 ");
                    isReport9 = true;
                }
                return null;
            } else {
                return str1;
            }
        } catch (Exception e) {
            Log.i(TAG, "Tracker:Class name = LoveUtil ,methodname = d , ---- 34 -- error " + signData + " " + e.getMessage());
        }
        return null;
    }

}
