/*
 * Wraps the activity_online_push layout with a binding that holds only its ConstraintLayout root;
 * inflate creates the tree and bind wraps the resulting root.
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

public final class ActivityOnlinePushBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityOnlinePushBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnlinePushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnlinePushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_online_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnlinePushBinding bind(@NonNull View rootView) {
    // No child lookups run, so this check is the only thing that rejects a null root; casting null
    // would succeed and the binding would store it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not a ConstraintLayout.
    return new ActivityOnlinePushBinding((ConstraintLayout) rootView);
  }
}
