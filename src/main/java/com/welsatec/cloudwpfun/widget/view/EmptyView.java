package com.welsatec.cloudwpfun.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 空数据页：the message shown when a list has nothing.
 */
public class EmptyView extends LinearLayout {

    private final TextView tvError;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (48 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        tvError = new TextView(context);
        tvError.setTextColor(Color.parseColor("#999999"));
        tvError.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvError.setText("暂无数据");
        addView(tvError, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setErrorText(String text) {
        tvError.setText(text);
    }
}
