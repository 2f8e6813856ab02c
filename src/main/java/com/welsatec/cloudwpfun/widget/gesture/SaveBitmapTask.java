/*
 * Builds, off the main thread, a bitmap of the image as it sits within its parent. The source is
 * scaled by the current scale, rotated about its center by the current angle, then clipped on each
 * side flagged as beyond the parent. A loading dialog is shown before the work and dismissed after
 * it. The result, or the error thrown, goes to the callback on the main thread. Each intermediate
 * bitmap replaces mViewBitmap and the previous one is recycled, so the bitmap passed in is
 * consumed.
 */
package com.welsatec.cloudwpfun.widget.gesture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.yalantis.ucrop.LoadingDialog;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class SaveBitmapTask extends AsyncTask<Void, Void, Throwable> {
    private static final String TAG = "SaveBitmapTask";

    private LoadingDialog loadingDialog;
    private WeakReference<Context> mContext;
    private Bitmap mViewBitmap;
    private float mCurrentAngle;
    private float mCurrentScale;

    /**
     * Image bounds, handed back to the callback unchanged on success.
     */
    private float mImageLeft, mImageTop, mImageRight, mImageBottom;
    /**
     * Bounds of the transformed bitmap in parent coordinates; left or top is negative when that
     * edge lies beyond the parent.
     */
    private float mBitmapLeft, mBitmapTop, mBitmapRight, mBitmapBottom;

    /**
     * Each flag chooses whether that edge is clipped to the parent or kept at the bitmap's own
     * edge.
     */
    private boolean mBeyondLeft, mBeyondTop, mBeyondRight, mBeyondBottom;
    private float mParentWidth, mParentHeight;

    private SaveBitmapCallback mSaveBitmapCallback;

    public SaveBitmapTask(Context context,
                          Bitmap viewBitmap,
                          float currentAngle,
                          float currentScale,
                          float imageLeft, float imageTop, float imageRight, float imageBottom,
                          float bitmapLeft, float bitmapTop, float bitmapRight, float bitmapBottom,
                          float parentWidth, float parentHeight,
                          boolean beyondLeft, boolean beyondTop, boolean beyondRight, boolean beyondBottom,
                          SaveBitmapCallback saveBitmapCallback) {

        // Held weakly so a running task does not keep the activity alive.
        mContext = new WeakReference<>(context);
        mViewBitmap = viewBitmap;
        mCurrentAngle = currentAngle;
        mCurrentScale = currentScale;

        mImageLeft = imageLeft;
        mImageTop = imageTop;
        mImageRight = imageRight;
        mImageBottom = imageBottom;
        mBitmapLeft = bitmapLeft;
        mBitmapTop = bitmapTop;
        mBitmapRight = bitmapRight;
        mBitmapBottom = bitmapBottom;
        mParentWidth = parentWidth;
        mParentHeight = parentHeight;
        mBeyondLeft = beyondLeft;
        mBeyondTop = beyondTop;
        mBeyondRight = beyondRight;
        mBeyondBottom = beyondBottom;

        mSaveBitmapCallback = saveBitmapCallback;

        Log.d(TAG, "SaveBitmapTask mCurrentAngle: " + mCurrentAngle + " mCurrentScale: " + mCurrentScale + " bitmapLeft: " + bitmapLeft + " bitmapTop: " + bitmapTop);
        Log.d(TAG, "SaveBitmapTask mViewBitmap width: " + mViewBitmap.getWidth() + " height: " + mViewBitmap.getHeight());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Context context = mContext.get();
        if (context == null) {
            return;
        }
        // The context must be a FragmentActivity, otherwise the cast throws; if the context is
        // gone, no dialog is shown and loadingDialog stays null.
        FragmentActivity fragmentActivity = (FragmentActivity) context;
        loadingDialog = new LoadingDialog();
        loadingDialog.show(fragmentActivity.getSupportFragmentManager(), "LoadingDialog");
    }

    @Override
    protected Throwable doInBackground(Void... voids) {
        // Errors are returned, not thrown, so onPostExecute can route them to onSaveFailure.
        if (mViewBitmap == null) {
            return new NullPointerException("ViewBitmap is null");
        } else if (mViewBitmap.isRecycled()) {
            return new NullPointerException("ViewBitmap is recycled");
        }
        try {
            save();
        } catch (Throwable throwable) {
            return throwable;
        }
        return null;
    }

    private boolean save() throws IOException {
        Context context = mContext.get();
        // With the context gone nothing is changed, and the task still reports success with the
        // untouched bitmap.
        if (context == null) {
            return false;
        }

        // Unfiltered resize: 800x600 at scale 1.5 becomes 1200x900.
        Bitmap resizeBitmap = Bitmap.createScaledBitmap(mViewBitmap, Math.round(mViewBitmap.getWidth() * mCurrentScale), Math.round(mViewBitmap.getHeight() * mCurrentScale), false);

        // The resize can return the same instance when the size is unchanged, so only a distinct
        // source is recycled.
        if (mViewBitmap != resizeBitmap) {
            Log.d(TAG, "mViewBitmap != resizeBitmap  111: ");
            mViewBitmap.recycle();
        }
        mViewBitmap = resizeBitmap;

        if (mCurrentAngle != 0) {
            Matrix tempMatrix = new Matrix();
            // Rotating about the center makes the output the bounding box of the rotated image, so
            // the bitmap bounds passed in must describe that box.
            tempMatrix.setRotate(mCurrentAngle, mViewBitmap.getWidth() / 2.0f, mViewBitmap.getHeight() / 2.0f);
            Bitmap rotateBitmap = Bitmap.createBitmap(mViewBitmap, 0, 0, mViewBitmap.getWidth(), mViewBitmap.getHeight(), tempMatrix, true);
            if (mViewBitmap != rotateBitmap) {
                Log.d(TAG, "mViewBitmap != resizeBitmap  222: ");
                mViewBitmap.recycle();
            }
            mViewBitmap = rotateBitmap;
        }

        // cutWidth and cutHeight are end coordinates, not sizes, which is why the crop below
        // subtracts the start. Worked: bitmapLeft -100, right edge beyond, parent width 1080 gives
        // cutLeft 100 and end 1180, so the crop takes 1080 px from x 100.
        int cutLeft = mBeyondLeft ? (int) -mBitmapLeft : 0;
        int cutTop = mBeyondTop ? (int) -mBitmapTop : 0;
        int cutWidth = mBeyondRight ? (int) (mParentWidth - mBitmapLeft) : (int) (mBitmapRight - mBitmapLeft);
        int cutHeight = mBeyondBottom ? (int) (mParentHeight - mBitmapTop) : (int) (mBitmapBottom - mBitmapTop);

        Log.d(TAG, "save dx: " + cutLeft + " dy: " + cutTop + " width: " + cutWidth + " height: " + cutHeight);
        Log.d(TAG, "save getWidth: " + mViewBitmap.getWidth() + " getHeight: " + mViewBitmap.getHeight());

        // Throws IllegalArgumentException if the region exceeds the rotated bitmap; doInBackground
        // turns that into onSaveFailure.
        Bitmap clipBitmap = Bitmap.createBitmap(mViewBitmap, cutLeft, cutTop, cutWidth - cutLeft, cutHeight - cutTop);
        // Drawing the clip into a new ARGB_8888 bitmap copies its pixels before the rotated bitmap
        // is recycled.
        Bitmap cropperBitmap = Bitmap.createBitmap(clipBitmap.getWidth(), clipBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvasCrop = new Canvas(cropperBitmap);
        canvasCrop.drawColor(Color.TRANSPARENT);
        Paint paint = new Paint();
        canvasCrop.drawBitmap(clipBitmap, 0, 0, paint);
        canvasCrop.save();
        canvasCrop.restore();


        if (mViewBitmap != cropperBitmap) {
            mViewBitmap.recycle();
        }
        mViewBitmap = cropperBitmap;

        Log.d(TAG, "save mViewBitmap width: " + mViewBitmap.getWidth() + " height: " + mViewBitmap.getHeight());
        return true;
    }

    @Override
    protected void onPostExecute(Throwable throwable) {
        super.onPostExecute(throwable);

        // Null when no context was available before execution; dismissing with state loss allowed
        // avoids an exception after the activity has saved its state.
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
        }
        if (mSaveBitmapCallback != null) {
            if (throwable == null) {
                // On success the callback takes the final cropped bitmap together with the stored
                // image bounds.
                mSaveBitmapCallback.onSaveBitmap(mViewBitmap, mImageLeft, mImageTop, mImageRight, mImageBottom);
            } else {
                mSaveBitmapCallback.onSaveFailure(throwable);
            }
        }
    }
}
