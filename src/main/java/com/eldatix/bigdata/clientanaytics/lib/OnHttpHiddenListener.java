/*
 * HttpController hands the encoded payload to this and sends the returned cipher text instead.
 */
package com.eldatix.bigdata.clientanaytics.lib;

/**
 * http请求 加密的接口
 */
public interface OnHttpHiddenListener {
    CipherInfo onReqToEncrypt(String plaintext);
}
