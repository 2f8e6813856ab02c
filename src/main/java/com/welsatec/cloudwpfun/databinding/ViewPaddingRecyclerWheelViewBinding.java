/*
 * Binds the view_padding_recycler_wheel_view layout. It exposes no child views, so the binding
 * holds only its LinearLayout root. Both inflate overloads end in bind, which just checks and
 * casts that root.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welsatec.cloudwpfun.R;

public final class ViewPaddingRecyclerWheelViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ViewPaddingRecyclerWheelViewBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPaddingRecyclerWheelViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPaddingRecyclerWheelViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_padding_recycler_wheel_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPaddingRecyclerWheelViewBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at run time, so this explicit check is what
        // turns a null argument into a NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookups are needed. Any root that is not a LinearLayout fails here with
        // ClassCastException.
        return new ViewPaddingRecyclerWheelViewBinding((LinearLayout) rootView);
    }
}
