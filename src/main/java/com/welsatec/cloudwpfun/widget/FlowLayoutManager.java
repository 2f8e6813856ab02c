package com.welsatec.cloudwpfun.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out left to right and wraps to a new row when the width is used up, like tags.
 * maxLines limits the rows shown (0 = no limit); the list scrolls vertically when taller than
 * the view.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private final int maxLines;
    private int horizontalSpace;
    private int verticalSpace;

    private int scrollOffset = 0;
    private int contentHeight = 0;

    public FlowLayoutManager() {
        this(0, 0, 0);
    }

    public FlowLayoutManager(int maxLines, int horizontalSpace, int verticalSpace) {
        this.maxLines = maxLines;
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    public void setSpace(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            scrollOffset = 0;
            contentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 1;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            if (x > left && x + w > right) {
                if (maxLines > 0 && lines == maxLines) {
                    recycler.recycleView(child);
                    break;
                }
                lines++;
                x = left;
                y += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            addView(child);
            layoutDecoratedWithMargins(child, x, y - scrollOffset, x + w, y + h - scrollOffset);
            x += w + horizontalSpace;
            lineHeight = Math.max(lineHeight, h);
        }
        contentHeight = y + lineHeight + getPaddingBottom();
        // Items may have shrunk since the last scroll; keep the offset inside the content.
        int maxOffset = Math.max(0, contentHeight - getHeight());
        if (scrollOffset > maxOffset) {
            offsetChildrenVertical(scrollOffset - maxOffset);
            scrollOffset = maxOffset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, contentHeight - getHeight());
        int consumed = dy;
        if (scrollOffset + dy < 0) {
            consumed = -scrollOffset;
        } else if (scrollOffset + dy > maxOffset) {
            consumed = maxOffset - scrollOffset;
        }
        scrollOffset += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
