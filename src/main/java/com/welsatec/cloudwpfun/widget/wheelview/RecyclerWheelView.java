package com.welsatec.cloudwpfun.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚轮列表：a vertical list that always comes to rest with one row in its middle.
 */
public class RecyclerWheelView extends RecyclerView {

    public RecyclerWheelView(Context context) {
        this(context, null);
    }

    public RecyclerWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setRecyclerWheelViewAdapter(RecyclerWheelViewAdapter adapter) {
        setAdapter(adapter);
        // The adapter may bring its own snapping when it is attached.
        if (getOnFlingListener() == null) {
            new LinearSnapHelper().attachToRecyclerView(this);
        }
    }
}
