/*
 * Extends a linear layout manager so that each horizontal scroll also shrinks every laid-out child
 * vertically by how far its center lies from the middle of the view. After the parent scrolls,
 * that distance is clamped to a fraction of half the width and mapped linearly to a Y scale
 * between full height and 0.85 of it.
 */
package com.welsatec.cloudwpfun.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 水平滚动时，居中的 item 保持原始高度，越远离中心的 item 在 Y 方向缩得越小
 */
public class ScaleLayoutManager extends LinearLayoutManager {

    /*** item 离开中心时最多缩小的比例   */
    private final float mShrinkAmount = 0.15f;
    /*** 要变暗的大小  */
    private final float mDimAmount = 0.4f;
    /*** 缩放生效的距离，占半个宽度的比例  */
    private final float mShrinkDistance = 0.9f;

    public ScaleLayoutManager(Context context) {
        super(context);
    }

    public ScaleLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {

        //滑动时处理
        if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
            int scrolled = super.scrollHorizontallyBy(dx, recycler, state);

            // 视图中心点，以及缩放生效的最大距离
            float mid = getWidth() / 2.0f;
            float gap = mShrinkDistance * mid;

            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Sum of both edges; halving it below gives the child's center.
                float x = getDecoratedRight(child) + getDecoratedLeft(child);
                // 求出每个item的中心点距离视图中心的距离x，且x > 0
                x = (float) Math.abs(mid - (x / 2.0f));
                // Beyond the clamp distance every child keeps the smallest scale.
                x = Math.min(gap, x);

                // 在视图中间时缩放为1，距离达到gap时缩放为 1 - mShrinkAmount
                final float scale = lerp(gap, 0, 1, 1 - mShrinkAmount, x);
                child.setScaleY(scale);
            }
            return scrolled;
        }
        // In vertical orientation nothing is scrolled and no scale is applied.
        return 0;
    }

    /**
     * 线性插值函数
     * 已知两点的坐标 (x1,y1) (x2,y2)
     * y=(x-x1)*(y2-y1)/(x2-x1)+y1
     *
     * @param precent x2
     * @param value1  x1
     * @param value2  y1
     * @param value3  y2
     * @param gap     x
     * @return y
     */
    private float lerp(float precent, float value1, float value2, float value3, float gap) {

        // Maps x1 to y1 and x2 to y2; it divides by x2 - x1, so equal x values are not handled.
        return (gap - value1) * (value3 - value2) / (precent - value1) + value2;
    }

}
