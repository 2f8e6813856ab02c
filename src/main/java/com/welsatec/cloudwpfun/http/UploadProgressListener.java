/*
 * Receives upload progress as the body's total length and the bytes written so far.
 */
package com.welsatec.cloudwpfun.http;

/**
 * 用以回调上传进度给客户端的接口
 */
public interface UploadProgressListener {

  void onProgress(long totalLength, long currentLength);

}
