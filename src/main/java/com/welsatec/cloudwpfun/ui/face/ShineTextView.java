/*
 * Draws the text with a horizontal gradient running from the text color to white and back, and
 * slides that gradient across the view to give a moving shine. The gradient is built once, on the
 * first size change with a positive width. Each draw shifts it and schedules the next frame.
 */
package com.welsatec.cloudwpfun.ui.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShineTextView extends TextView {

    private int mViewWidth = 0;
    private int mTranslate = 0;
    //变色的渐变，这里我们直接控制 Matrix
    private LinearGradient mLinearGradient;
    private Matrix mGradientMatrix;

    public ShineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Built only once, so later resizes keep the first width and gradient.
        if(mViewWidth == 0){
            mViewWidth = getMeasuredWidth();
            if(mViewWidth > 0){
                mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0,
                        new int[] {
                                getCurrentTextColor(),
                                Color.WHITE,
                                getCurrentTextColor() }, null,
                        Shader.TileMode.CLAMP);
                getPaint().setShader(mLinearGradient);
                // 定义一个矩阵
                mGradientMatrix = new Matrix();
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mGradientMatrix != null){
            // Moves one fifth of the width per frame. With a width of 500 the offset goes 100, 200
            // up to 1000; the next step, 1100, exceeds 1000 and resets to -500.
            mTranslate += mViewWidth / 5;
            // 当对画面的移动大于2倍的 View 宽度，从负的 View 宽度开始
            if (mTranslate > 2 * mViewWidth) {
                mTranslate = -mViewWidth;
            }
            mGradientMatrix.setTranslate(mTranslate, 0);
            mLinearGradient.setLocalMatrix(mGradientMatrix);
            // Scheduling a redraw every 80 ms keeps the animation running. While the matrix is
            // null, no frame is scheduled.
            postInvalidateDelayed(80);
        }
    }


}
