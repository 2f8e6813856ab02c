// Stand-in for EasyPhotos (com.huantansheng.easyphotos): the image loader the app supplies (its GlideEngine); only loadPhoto must be written, the rest fall back to it.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.InputStream;

public interface ImageEngine {
    void loadPhoto(Context context, Uri uri, ImageView imageView);

    default void loadGifAsBitmap(Context context, Uri gifUri, ImageView imageView) {
        loadPhoto(context, gifUri, imageView);
    }

    default void loadGif(Context context, Uri gifUri, ImageView imageView) {
        loadPhoto(context, gifUri, imageView);
    }

    default Bitmap getCacheBitmap(Context context, Uri uri, int width, int height) throws Exception {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
