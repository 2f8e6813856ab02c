/*
 * Receives the outcome of a bitmap load: the bitmap with its EXIF data and source URI, or the
 * exception.
 */
package com.yalantis.ucrop.callback;

import android.graphics.Bitmap;
import android.net.Uri;

import com.yalantis.ucrop.model.ExifInfo;

public interface BitmapLoadCallback2 {
    void onBitmapLoaded(Bitmap bitmap, ExifInfo exifInfo,
                        Uri imageUri);

    void onFailure(Exception bitmapWorkerException);

}
