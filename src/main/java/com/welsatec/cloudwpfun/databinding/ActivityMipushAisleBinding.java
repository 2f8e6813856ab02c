/*
 * Wraps the activity_mipush_aisle layout, whose binding holds only its ConstraintLayout root and
 * no child views; inflate builds the tree and bind wraps it.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welsatec.cloudwpfun.R;

public final class ActivityMipushAisleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityMipushAisleBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMipushAisleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMipushAisleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mipush_aisle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMipushAisleBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else here would reject a null root: casting null succeeds, so
    // without this check the binding would store null and getRoot would return it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not a ConstraintLayout.
    return new ActivityMipushAisleBinding((ConstraintLayout) rootView);
  }
}
