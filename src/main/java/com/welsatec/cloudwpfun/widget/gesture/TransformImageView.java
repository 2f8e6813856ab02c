package com.welsatec.cloudwpfun.widget.gesture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;

/**
 * An ImageView whose picture is moved, scaled and rotated through one matrix. setImageUri loads a
 * photo (scaled down to about twice the view size) and fits it to cover the view; saveBitmap hands
 * the transformed picture, cut to the view, to a SaveBitmapTask.
 */
public class TransformImageView extends AppCompatImageView {
    private static final String TAG = "TransformImageView";

    protected final Matrix mCurrentImageMatrix = new Matrix();
    private final float[] mMatrixValues = new float[9];

    private Bitmap mBitmap;
    private boolean mFitPending;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        setScaleType(ScaleType.MATRIX);
    }

    public void postScale(float deltaScale, float px, float py) {
        if (deltaScale != 0) {
            mCurrentImageMatrix.postScale(deltaScale, deltaScale, px, py);
            setImageMatrix(mCurrentImageMatrix);
        }
    }

    public void postTranslate(float deltaX, float deltaY) {
        if (deltaX != 0 || deltaY != 0) {
            mCurrentImageMatrix.postTranslate(deltaX, deltaY);
            setImageMatrix(mCurrentImageMatrix);
        }
    }

    public void postRotate(float deltaAngle, float px, float py) {
        if (deltaAngle != 0) {
            mCurrentImageMatrix.postRotate(deltaAngle, px, py);
            setImageMatrix(mCurrentImageMatrix);
        }
    }

    public float getCurrentScale() {
        mCurrentImageMatrix.getValues(mMatrixValues);
        return (float) Math.sqrt(Math.pow(mMatrixValues[Matrix.MSCALE_X], 2) + Math.pow(mMatrixValues[Matrix.MSKEW_Y], 2));
    }

    public float getCurrentAngle() {
        mCurrentImageMatrix.getValues(mMatrixValues);
        return (float) -(Math.atan2(mMatrixValues[Matrix.MSKEW_X], mMatrixValues[Matrix.MSCALE_X]) * (180 / Math.PI));
    }

    /**
     * Loads the photo off the main thread. isReplace is true when it takes the place of a photo
     * being edited: the old one is cleared at once so it does not linger while the new one loads.
     */
    public void setImageUri(final Uri uri, boolean isReplace) {
        if (isReplace) {
            mBitmap = null;
            setImageDrawable(null);
        }
        final int maxSize = Math.max(Math.max(getWidth(), getHeight()) * 2, 1024);
        new Thread(() -> {
            final Bitmap bitmap = decode(uri, maxSize);
            post(() -> {
                if (bitmap == null) {
                    Log.d(TAG, "setImageUri: cannot decode " + uri);
                    return;
                }
                mBitmap = bitmap;
                setImageBitmap(bitmap);
                mFitPending = true;
                fitImage();
            });
        }).start();
    }

    private Bitmap decode(Uri uri, int maxSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            while (options.outWidth / (sample * 2) >= maxSize || options.outHeight / (sample * 2) >= maxSize) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            Log.d(TAG, "decode: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mFitPending) {
            fitImage();
        }
    }

    /** Scales the picture to cover the view and centres it; waits for the view to have a size. */
    private void fitImage() {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        mFitPending = false;
        float scale = Math.max((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        mCurrentImageMatrix.reset();
        mCurrentImageMatrix.postScale(scale, scale);
        mCurrentImageMatrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2f,
                (getHeight() - mBitmap.getHeight() * scale) / 2f);
        setImageMatrix(mCurrentImageMatrix);
    }

    /**
     * Cuts the picture as it is shown: a picture moved wholly out of the view is refused with
     * onBeyondBorder; otherwise the task scales, rotates and crops a copy, and the callback gets it
     * with its place in the view.
     */
    public void saveBitmap(SaveBitmapCallback callback) {
        if (mBitmap == null) {
            callback.onSaveFailure(new NullPointerException("no image"));
            return;
        }
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mCurrentImageMatrix.mapRect(rect);
        float width = getWidth();
        float height = getHeight();
        if (rect.right <= 0 || rect.bottom <= 0 || rect.left >= width || rect.top >= height) {
            callback.onBeyondBorder();
            return;
        }
        new SaveBitmapTask(getContext(), mBitmap.copy(Bitmap.Config.ARGB_8888, false),
                getCurrentAngle(), getCurrentScale(),
                Math.max(rect.left, 0), Math.max(rect.top, 0), Math.min(rect.right, width), Math.min(rect.bottom, height),
                rect.left, rect.top, rect.right, rect.bottom,
                width, height,
                rect.left < 0, rect.top < 0, rect.right > width, rect.bottom > height,
                callback).execute();
    }
}
