/*
 * Crops the bitmap shown in a crop view to the selected rectangle on a background thread, with a
 * LoadingDialog visible while it runs. onPreExecute shows the dialog, doInBackground validates the
 * input and runs crop, and onPostExecute dismisses the dialog and reports to the callback. crop
 * can downsize and rotate the working bitmap, then cuts out the crop area in bitmap pixels and
 * scales it back to the crop rectangle's view size. Offsets and sizes computed in the background
 * are kept in fields that onPostExecute passes on.
 */
package com.yalantis.ucrop.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.yalantis.ucrop.LoadingDialog;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.model.CropParameters;
import com.yalantis.ucrop.model.ImageState;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Class using to crop and downscale source image
 * Call {@link #execute(T[])} to perform cropping
 * Pass {@link BitmapCropCallback} to get result or error
 * Note: {@link AsyncTask} returns result to the Main Thread
 */
public class BitmapCropTask2 extends AsyncTask<Void, Void, Throwable> {
    private static final String TAG = "BitmapCropTask2";
    /**
     * Held weakly so that a running task does not keep the activity alive. Each use checks for
     * null first.
     */
    private WeakReference<Context> mContext;
    private LoadingDialog loadingDialog;
    private Bitmap mViewBitmap;
    private RectF mCropRect;
    private RectF mCurrentImageRect;
    private float mCurrentScale, mCurrentAngle;
    /**
     * A value of 0 or less in either limit turns off downsizing in crop and the first condition in
     * shouldCrop.
     */
    private int mMaxResultImageSizeX, mMaxResultImageSizeY;
    private Bitmap mImageBitmap;
    private BitmapCropCallback mCropCallback;
    /**
     * Written by crop on the worker thread and read in onPostExecute. They stay 0 if crop returns
     * before setting them.
     */
    private int cropOffsetX, cropOffsetY, mCroppedImageWidth, mCroppedImageHeight;

    public BitmapCropTask2(Context context,
                           Bitmap viewBitmap, ImageState imageState,
                           CropParameters cropParameters,
                           BitmapCropCallback cropCallback) {
        mContext = new WeakReference<>(context);
        mViewBitmap = viewBitmap;
        mCropRect = imageState.getCropRect();
        mCurrentImageRect = imageState.getCurrentImageRect();

        mCurrentScale = imageState.getCurrentScale();
        mCurrentAngle = imageState.getCurrentAngle();
        mMaxResultImageSizeX = cropParameters.getMaxResultImageSizeX();
        mMaxResultImageSizeY = cropParameters.getMaxResultImageSizeY();

        mCropCallback = cropCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Context context = mContext.get();
        if (context == null) {
            return;
        }
        // The context must be a FragmentActivity, because the dialog is shown through its support
        // fragment manager.
        FragmentActivity activity = (FragmentActivity) context;
        loadingDialog = new LoadingDialog();
        loadingDialog.show(activity.getSupportFragmentManager(), "LoadingDialog");
    }

    @Override
    protected Throwable doInBackground(Void... params) {
        // Invalid input is returned as an exception rather than thrown, so that onPostExecute on
        // the main thread hands it to onCropFailure.
        if (mViewBitmap == null) {
            return new NullPointerException("ViewBitmap is null");
        } else if (mViewBitmap.isRecycled()) {
            return new NullPointerException("ViewBitmap is recycled");
        } else if (mCurrentImageRect.isEmpty()) {
            return new NullPointerException("CurrentImageRect is empty");
        }

        try {
            crop();
            mViewBitmap = null;
        } catch (Throwable throwable) {
            return throwable;
        }

        return null;
    }

    private boolean crop()
        throws IOException {
        // Stops before any bitmap work when the context has been collected, and mImageBitmap stays
        // unset.
        if (mContext.get() == null) {
            return false;
        }

        // Downsize if needed
        if (mMaxResultImageSizeX > 0 && mMaxResultImageSizeY > 0) {
            // Converts the crop size from view units to bitmap pixels. Example: a 2000x1000 crop
            // at scale 0.5 is 4000x2000 pixels. With limits of 1000x1000, resizeScale is min(0.25,
            // 0.5) = 0.25, and mCurrentScale becomes 2, so the later crop is 1000x500.
            float cropWidth = mCropRect.width() / mCurrentScale;
            float cropHeight = mCropRect.height() / mCurrentScale;

            if (cropWidth > mMaxResultImageSizeX || cropHeight > mMaxResultImageSizeY) {

                float scaleX = mMaxResultImageSizeX / cropWidth;
                float scaleY = mMaxResultImageSizeY / cropHeight;
                float resizeScale = Math.min(scaleX, scaleY);

                Bitmap resizedBitmap = Bitmap.createScaledBitmap(mViewBitmap,
                    Math.round(mViewBitmap.getWidth() * resizeScale),
                    Math.round(mViewBitmap.getHeight() * resizeScale), false);
                // createScaledBitmap may return the source bitmap itself, so the source is
                // recycled only when a new bitmap was made.
                if (mViewBitmap != resizedBitmap) {
                    mViewBitmap.recycle();
                }
                mViewBitmap = resizedBitmap;
                mCurrentScale /= resizeScale;
            }
        }

        // Rotate if needed
        if (mCurrentAngle != 0) {
            Matrix tempMatrix = new Matrix();
            tempMatrix.setRotate(mCurrentAngle, mViewBitmap.getWidth() / 2.0F, mViewBitmap.getHeight() / 2.0F);

            Bitmap rotatedBitmap = Bitmap.createBitmap(mViewBitmap, 0, 0, mViewBitmap.getWidth(), mViewBitmap.getHeight(),
                tempMatrix, true);
            if (mViewBitmap != rotatedBitmap) {
                mViewBitmap.recycle();
            }
            mViewBitmap = rotatedBitmap;
        }
        // Each offset is the crop rectangle's distance from the image rectangle's edge, divided by
        // the scale. For example, crop left 150, image left 50 and scale 2 give cropOffsetX 50.
        cropOffsetX = Math.round((mCropRect.left - mCurrentImageRect.left) / mCurrentScale);
        cropOffsetY = Math.round((mCropRect.top - mCurrentImageRect.top) / mCurrentScale);
        mCroppedImageWidth = Math.round(mCropRect.width() / mCurrentScale);
        mCroppedImageHeight = Math.round(mCropRect.height() / mCurrentScale);

        boolean shouldCrop = shouldCrop(mCroppedImageWidth, mCroppedImageHeight);
        Log.i(TAG, "Should crop: " + shouldCrop);
        Log.d(TAG, "crop cropOffsetX: " + cropOffsetX + " cropOffsetY: " + cropOffsetY
            + " mCroppedImageWidth: " + mCroppedImageWidth + " mCroppedImageHeight: " + mCroppedImageHeight);
        Bitmap tempCroppedBmp = Bitmap.createBitmap(mViewBitmap, cropOffsetX, cropOffsetY,
            mCroppedImageWidth, mCroppedImageHeight);
        // Scale the cropped area back up to the size of the crop rectangle
        float scaleX = mCropRect.width() / tempCroppedBmp.getWidth();
        float scaleY = mCropRect.height() / tempCroppedBmp.getHeight();
        Log.d(TAG, "zoomImg scaleX: " + scaleX + " scaleY: " + scaleY);
        // Example: a crop rectangle 2000 units wide, cut out as 1000 pixels, gives scaleX 2, so
        // the result is 2000 pixels wide.
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);

        mImageBitmap = Bitmap.createBitmap(tempCroppedBmp, 0, 0, tempCroppedBmp.getWidth(), tempCroppedBmp.getHeight(),
            matrix, true);
        return true;
    }

    @Override
    protected void onPostExecute(Throwable t) {
        super.onPostExecute(t);
        // The dialog is dismissed on both success and failure.
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
        }
        // On success the callback gets the scaled bitmap, plus the crop's offset and size in the
        // working bitmap's pixels.
        if (mCropCallback != null) {
            if (t == null) {
                mCropCallback.onBitmapCropped(mImageBitmap, cropOffsetX, cropOffsetY, mCroppedImageWidth, mCroppedImageHeight);
            } else {
                mCropCallback.onCropFailure(t);
            }
        }
    }

    /**
     * The tolerance grows by one pixel per thousand pixels of the larger side; for example,
     * 2500x1200 gives Math.round(2.5f) = 3, so pixelError is 4. The method returns true when size
     * limits are set, when the angle is non-zero, or when any crop edge lies beyond that tolerance
     * from the image edge.
     */
    private boolean shouldCrop(int width, int height) {
        int pixelError = 1;
        pixelError += Math.round(Math.max(width, height) / 1000f);
        return (mMaxResultImageSizeX > 0 && mMaxResultImageSizeY > 0)
            || Math.abs(mCropRect.left - mCurrentImageRect.left) > pixelError
            || Math.abs(mCropRect.top - mCurrentImageRect.top) > pixelError
            || Math.abs(mCropRect.bottom - mCurrentImageRect.bottom) > pixelError
            || Math.abs(mCropRect.right - mCurrentImageRect.right) > pixelError
            || mCurrentAngle != 0;

    }

}
