package com.eldatix.bigdata.clientanaytics.lib;

/**
 * Told about failures of the reporting: an ErrorCode, or the exception behind it.
 */
public interface OnErrorListener {
    void onErrorCode(int code);

    void onError(Throwable throwable);
}
