/*
 * Reads and writes single values in the library's private SharedPreferences file named by
 * Consts.SP_NAME. Each write opens an editor and saves with apply, which returns before the value
 * reaches disk.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sp工具类
 */
public class SpUtil {
    public static  SharedPreferences getSp(Context context){
        return context.getSharedPreferences(Consts.SP_NAME, Context.MODE_PRIVATE);
    }

    public static  void putLong(Context context,String key, long value){
        SharedPreferences sp = getSp(context);
        sp.edit().putLong(key,value).apply();
    }

    public static  void getLong(Context context,String key){
        SharedPreferences sp = getSp(context);
        sp.getLong(key,0);
    }

    public static  void putBoolean(Context context,String key, boolean value){
        SharedPreferences sp = getSp(context);
        sp.edit().putBoolean(key,value).apply();
    }

    /**
     * Returns false for a key that was never written.
     */
    public static boolean getBoolean(Context context,String key){
        SharedPreferences sp = getSp(context);
        return sp.getBoolean(key,false);
    }
}
