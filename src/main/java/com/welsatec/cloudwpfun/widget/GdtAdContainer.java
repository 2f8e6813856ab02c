package com.welsatec.cloudwpfun.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * The container that a GDT native ad is bound to in the list and feed items.
 */
public class GdtAdContainer extends NativeAdContainer {

    public GdtAdContainer(Context context) {
        super(context);
    }

    public GdtAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
