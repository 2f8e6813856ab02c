// Stand-in for the native cipher com.agg.common.love.Love: AES/CBC of request and response text under a random per-process key, in plain Java.
package com.agg.common.love;

import android.content.Context;
import android.util.Base64;

import com.agg.common.utils.StandInKeys;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Love {
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Nothing native to load: the cipher is plain Java here. */
    public static void loadSo() {
    }

    /** A new random key of 16 letters and digits; its UTF-8 bytes are the AES-128 key. */
    public static String g(Context context, String type) {
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
        }
        return sb.toString();
    }

    /** The RSA public key that encrypts the AES key (one pair for every coid/ncoid, see StandInKeys). */
    public static String gr(Context context, int coid, int ncoid) {
        return StandInKeys.PUBLIC_KEY;
    }

    /** @return Base64(iv + AES/CBC/PKCS5Padding(utf-8 text)) */
    public static String e(Context context, String text, String key) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey(key), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Reverses {@link #e}. */
    public static String d2(Context context, String text, String key) {
        try {
            byte[] in = Base64.decode(text.trim(), Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey(key), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        }
    }

    // d, oe and od are the native library's string functions for text the app hides. This
    // stand-in decodes and encodes nothing: each returns its input unchanged.
    public static String d(Context context, String text) {
        return text;
    }

    public static String oe(Context context, String text) {
        return text;
    }

    public static String od(Context context, String text) {
        return text;
    }

    private static SecretKeySpec aesKey(String key) {
        return new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
    }
}
