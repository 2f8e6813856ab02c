/*
 * Wraps a layout that exposes only its LinearLayout root, with no child lookups. inflate creates
 * the tree and passes it to bind, which checks for null and casts the root.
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

public final class GuideIndicator2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GuideIndicator2Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideIndicator2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent leaves the root's layout parameters unresolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideIndicator2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false; adding to parent happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.guide_indicator2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideIndicator2Binding bind(@NonNull View rootView) {
    // Casting null would not throw, so this explicit check is what stops a null argument from
    // producing a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new GuideIndicator2Binding((LinearLayout) rootView);
  }
}
