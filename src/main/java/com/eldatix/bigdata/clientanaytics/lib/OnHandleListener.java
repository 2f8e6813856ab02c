package com.eldatix.bigdata.clientanaytics.lib;

/**
 * Told when a report has been sent, answered with HTTP 200, or failed.
 */
public interface OnHandleListener {
    void onRequestFail();

    void onRequestSuccess();

    void onRequestSend();
}
