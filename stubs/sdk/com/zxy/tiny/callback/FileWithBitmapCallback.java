// Stand-in for Tiny (com.zxy.tiny): result of a compression to a file, with the decoded bitmap.
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

public interface FileWithBitmapCallback {
    void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t);
}
