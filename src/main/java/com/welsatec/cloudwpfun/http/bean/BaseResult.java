package com.welsatec.cloudwpfun.http.bean;

/**
 * Envelope of the device service replies: code 0 is success.
 */
public class BaseResult {

    private int code = -1;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
