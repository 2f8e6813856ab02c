/*
 * Wraps the item_func_hot layout, which exposes no child views, so the binding carries only its
 * FrameLayout root. bind therefore does no lookups: it checks for null and casts.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welsatec.cloudwpfun.R;

public final class ItemFuncHotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemFuncHotBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFuncHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFuncHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_func_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFuncHotBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null rootView would pass the cast
    // silently and getRoot would later return null. With no child lookup to fail, this is the only
    // guard.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemFuncHotBinding((FrameLayout) rootView);
  }
}
