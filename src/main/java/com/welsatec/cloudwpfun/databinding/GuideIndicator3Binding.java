/*
 * Gives typed access to the LinearLayout root of a layout that has no other referenced views.
 * inflate builds the tree and hands it to bind, which rejects null and casts the root.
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

public final class GuideIndicator3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GuideIndicator3Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideIndicator3Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have no container to be applied against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideIndicator3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added to parent only by the check below, and a null
    // parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.guide_indicator3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideIndicator3Binding bind(@NonNull View rootView) {
    // Fails fast with message rootView, because the cast below would otherwise accept null and
    // produce a binding with no root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Requires a LinearLayout root; any other View type throws ClassCastException.
    return new GuideIndicator3Binding((LinearLayout) rootView);
  }
}
