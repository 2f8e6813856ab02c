package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welsatec.cloudwpfun.R;

/**
 * Binds R.layout.layout_splash_style_two, the native-ad card of the splash dialog; its children are
 * looked up by id from the root, so bind checks nothing but the root.
 */
public final class LayoutSplashStyleTwoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutSplashStyleTwoBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashStyleTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashStyleTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only when attachToParent is true; parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_splash_style_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashStyleTwoBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only failure this method checks explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast assumes the layout's root is a FrameLayout.
    return new LayoutSplashStyleTwoBinding((FrameLayout) rootView);
  }
}
