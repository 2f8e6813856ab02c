/*
 * Sends each touch event to three detectors (tap and drag, pinch, two-finger rotation) and turns
 * their callbacks into the translate, scale and rotate calls inherited from TransformImageView.
 * While more than one pointer is down, the midpoint of the first two pointers is stored in shared
 * fields, and the scale and rotate listeners use it as their pivot. The detectors are created in
 * init, so init must have run before any touch arrives. resetMidPnt sets the pivot back to the
 * origin.
 */
package com.welsatec.cloudwpfun.widget.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.yalantis.ucrop.util.RotationGestureDetector;

public class GestureImageView extends TransformImageView {
    private static final String TAG = "GestureImageView";

    private static final int DOUBLE_TAP_ZOOM_DURATION = 200;

    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private RotationGestureDetector mRotateDetector;

    /**
     * Pivot for pinch and rotation, written in onTouchEvent before the detectors run, so listeners
     * see the current event's midpoint.
     */
    private float mMidPntX, mMidPntY;

    private float mMaxScale;
    private float mMinScale;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        setupGestureListeners();
    }

    private void setupGestureListeners() {
        mGestureDetector = new GestureDetector(getContext(), new GestureListener(), null, true);
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        mRotateDetector = new RotationGestureDetector(new RotateListener());
    }

    public void resetMidPnt() {
        mMidPntX = 0;
        mMidPntY = 0;
        Log.d(TAG, "resetMidPnt mMidPntX: " + mMidPntX + " mMidPntY: " + mMidPntY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //记录双指中间的点
        if (event.getPointerCount() > 1) {
            mMidPntX = (event.getX(0) + event.getX(1)) / 2;
            mMidPntY = (event.getY(0) + event.getY(1)) / 2;
            Log.d(TAG, "onTouchEvent mMidPntX: " + mMidPntX + " mMidPntY: " + mMidPntY);
        }

        // Every detector sees every event so drag, pinch and rotation can happen together;
        // returning true keeps the whole gesture stream coming to this view.
        mGestureDetector.onTouchEvent(event);
        mScaleDetector.onTouchEvent(event);
        mRotateDetector.onTouchEvent(event);
        return true;
    }


    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            //缩放
            postScale((detector.getScaleFactor()), mMidPntX, mMidPntY);
            return true;
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        //移动
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.d(TAG, "onScroll distanceX: " + distanceX + " distanceY: " + distanceY);
            // The distance is previous minus current position, so it is negated: a finger moving
            // 10 px right gives distanceX -10 and a translation of +10.
            postTranslate(-distanceX, -distanceY);
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }
    }

    private class RotateListener extends RotationGestureDetector.SimpleOnRotationGestureListener {

        @Override
        public boolean onRotation(RotationGestureDetector detector) {
            // 以双指中点为中心旋转
            postRotate(detector.getAngle(), mMidPntX, mMidPntY);
            return true;
        }
    }


}
