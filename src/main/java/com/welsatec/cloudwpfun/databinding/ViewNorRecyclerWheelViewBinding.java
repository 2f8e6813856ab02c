/*
 * Binds the view_nor_recycler_wheel_view layout, a FrameLayout root with one required text view
 * whose id is tv_content. The inflate overloads create the root and hand it to bind, which finds
 * that text view or throws.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

public final class ViewNorRecyclerWheelViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvContent;

    private ViewNorRecyclerWheelViewBinding(@NonNull FrameLayout rootView,
            @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNorRecyclerWheelViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewNorRecyclerWheelViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is always left to the check below, so the binding's root is the inflated
        // view. With attachToParent true, a null parent makes addView throw.
        View root = inflater.inflate(R.layout.view_nor_recycler_wheel_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNorRecyclerWheelViewBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.tv_content;
            // Only views below the root are searched. A root that is itself tv_content, or that is
            // not a ViewGroup, therefore yields null and ends in the exception.
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            return new ViewNorRecyclerWheelViewBinding((FrameLayout) rootView, tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name of tv_content, looked up through the root's
        // resources.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
