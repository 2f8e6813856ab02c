package com.eldatix.bigdata.clientanaytics.lib;

/**
 * Base64 with a caller-given alphabet of 64 characters (and '=' padding).
 */
public class Base64Encoder {

    private final byte[] source;

    public Base64Encoder(byte[] source) {
        this.source = source;
    }

    public char[] GetEncoded(String code) {
        char[] alphabet = code.toCharArray();
        if (alphabet.length < 64) {
            throw new IllegalArgumentException("alphabet needs 64 characters");
        }
        char[] out = new char[(source.length + 2) / 3 * 4];
        int o = 0;
        for (int i = 0; i < source.length; i += 3) {
            int b0 = source[i] & 0xff;
            int b1 = i + 1 < source.length ? source[i + 1] & 0xff : 0;
            int b2 = i + 2 < source.length ? source[i + 2] & 0xff : 0;
            out[o++] = alphabet[b0 >> 2];
            out[o++] = alphabet[((b0 & 0x03) << 4) | (b1 >> 4)];
            out[o++] = i + 1 < source.length ? alphabet[((b1 & 0x0f) << 2) | (b2 >> 6)] : '=';
            out[o++] = i + 2 < source.length ? alphabet[b2 & 0x3f] : '=';
        }
        return out;
    }
}
