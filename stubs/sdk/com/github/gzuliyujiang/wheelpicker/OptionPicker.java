// Stand-in for AndroidPicker's WheelPicker (com.github.gzuliyujiang.wheelpicker): a bottom dialog with one wheel of options and cancel/ok.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelview.contract.TextProvider;

import java.util.ArrayList;
import java.util.List;

public class OptionPicker extends Dialog {
    private final TextView mOkView;
    private final NumberPicker mWheel;
    private final List<Object> mData = new ArrayList<>();
    private OnOptionPickedListener mListener;

    public OptionPicker(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        mWheel = new NumberPicker(activity);
        mWheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mWheel.setWrapSelectorWheel(false);
        LinearLayout bar = new LinearLayout(activity);
        bar.setPadding(pad, pad, pad, pad);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mOkView = new TextView(activity);
        mOkView.setText("确定");
        mOkView.setOnClickListener(v -> {
            if (mListener != null && !mData.isEmpty()) {
                int position = mWheel.getValue();
                mListener.onOptionPicked(position, mData.get(position));
            }
            dismiss();
        });
        bar.addView(mOkView);
        root.addView(bar);
        root.addView(mWheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        mListener = listener;
    }

    public TextView getOkView() {
        return mOkView;
    }

    public void setData(List<?> data) {
        mData.clear();
        mData.addAll(data);
        String[] texts = new String[mData.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = mData.get(i);
            texts[i] = item instanceof TextProvider ? ((TextProvider) item).provideText() : String.valueOf(item);
        }
        mWheel.setDisplayedValues(null);
        mWheel.setMinValue(0);
        mWheel.setMaxValue(Math.max(0, texts.length - 1));
        if (texts.length > 0) {
            mWheel.setDisplayedValues(texts);
        }
        mWheel.setValue(0);
    }
}
