package com.eldatix.bigdata.clientanaytics.lib;

/**
 * An encrypted report body and the x-r-a header that lets the server decrypt it.
 */
public class CipherInfo {
    private String cipherText;
    private String xra;

    public CipherInfo(String cipherText, String xra) {
        this.cipherText = cipherText;
        this.xra = xra;
    }

    public String getCipherText() {
        return cipherText;
    }

    public String getXra() {
        return xra;
    }
}
