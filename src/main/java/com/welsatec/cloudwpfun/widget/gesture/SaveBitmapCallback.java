/*
 * Receives the outcome of a background bitmap crop: the finished bitmap with image bounds, a
 * failure, or an out-of-border notice.
 */
package com.welsatec.cloudwpfun.widget.gesture;

import android.graphics.Bitmap;

public interface SaveBitmapCallback {

    void onSaveBitmap(Bitmap resultBitmap, float left, float top, float right, float bottom);

    void onSaveFailure(Throwable throwable);
    void onBeyondBorder();
}
