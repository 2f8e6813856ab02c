/*
 * Wraps a layout whose only referenced view is its LinearLayout root, so no children are looked
 * up. inflate builds the tree and forwards it to bind, which rejects null and casts the root.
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

public final class GuideIndicator1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GuideIndicator1Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideIndicator1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideIndicator1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout parameters during inflation; with attachToParent true, a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.guide_indicator1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideIndicator1Binding bind(@NonNull View rootView) {
    // @NonNull is only an annotation; without this check a null root would pass the cast and
    // produce a binding with no root, so null fails here with message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Requires a LinearLayout root; any other View type throws ClassCastException.
    return new GuideIndicator1Binding((LinearLayout) rootView);
  }
}
