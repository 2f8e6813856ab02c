package com.welsatec.cloudwpfun.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 图标文字：shows the like (heart) glyph unless the layout gives a text; its colour is the icon's
 * colour.
 */
public class IconFontTextView extends AppCompatTextView {

    private static final String ICON_LIKE = "\u2665";

    public IconFontTextView(Context context) {
        this(context, null);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (TextUtils.isEmpty(getText())) {
            setText(ICON_LIKE);
        }
    }
}
