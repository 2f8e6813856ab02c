/*
 * Wraps another RequestBody, passes contentType and contentLength through, and counts the bytes it
 * writes. writeTo puts an Okio buffer over a ForwardingSink, and the wrapped body writes into that
 * buffer. Each chunk the buffer emits is added to the count, reported to the listener as (total,
 * written so far), and then forwarded to the real sink.
 */
package com.welsatec.cloudwpfun.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 如果你想统计上传下载进度的话，可以创建一个包装类继承请求体，重写这个请求体的 writeTo 方法，把其中的 BufferedSink 换成 ForwardingSink(Sink)。
 */
public class ProgressRequestBody extends RequestBody {

  private RequestBody mRequestBody;//被包装的真实的请求体

  /**
   * Running byte count; a 20000-byte body emitted in chunks of 8192, 8192 and 3616 reports 8192,
   * 16384 and then 20000.
   */
  private int mCurrentLength = 0;

  private UploadProgressListener mProgressListener;

  public ProgressRequestBody(RequestBody requestBody) {
    this.mRequestBody = requestBody;
  }

  public ProgressRequestBody(RequestBody requestBody, UploadProgressListener progressListener) {
    this.mRequestBody = requestBody;
    this.mProgressListener = progressListener;
  }

  @Override
  public MediaType contentType() {
    return mRequestBody.contentType();
  }

  @Override
  public long contentLength() throws IOException {
    return mRequestBody.contentLength();
  }

  @Override
  public void writeTo(BufferedSink sink) throws IOException {
    final long contentLength = contentLength();
    BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
      @Override
      public void write(Buffer source, long byteCount) throws IOException {
        mCurrentLength += byteCount;
        if (mProgressListener != null) {
          mProgressListener.onProgress(contentLength, mCurrentLength);
        }
        Log.e("TAG", contentLength + " : " + mCurrentLength);
        super.write(source, byteCount);
      }
    });
    mRequestBody.writeTo(bufferedSink);
    //必须调用flush，否则最后一部分数据可能不会被写入
    bufferedSink.flush();
  }
}
