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

/**
 * View binding for R.layout.dialog_splash_all: the splash ad container with its skip button, and
 * the two native ad cards (included layout_splash_style_two).
 */
public final class DialogSplashAllBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView skipView;

  @NonNull
  public final LayoutSplashStyleTwoBinding vNa1;

  @NonNull
  public final LayoutSplashStyleTwoBinding vNa2;

  @NonNull
  public final FrameLayout vSp;

  private DialogSplashAllBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull TextView skipView, @NonNull LayoutSplashStyleTwoBinding vNa1,
      @NonNull LayoutSplashStyleTwoBinding vNa2, @NonNull FrameLayout vSp) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.skipView = skipView;
    this.vNa1 = vNa1;
    this.vNa2 = vNa2;
    this.vSp = vSp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSplashAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSplashAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_splash_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSplashAllBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that the layout lacks.
    int id;
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.skip_view;
      TextView skipView = ViewBindings.findChildViewById(rootView, id);
      if (skipView == null) {
        break missingId;
      }

      id = R.id.v_na1;
      View vNa1 = ViewBindings.findChildViewById(rootView, id);
      if (vNa1 == null) {
        break missingId;
      }
      LayoutSplashStyleTwoBinding binding_vNa1 = LayoutSplashStyleTwoBinding.bind(vNa1);

      id = R.id.v_na2;
      View vNa2 = ViewBindings.findChildViewById(rootView, id);
      if (vNa2 == null) {
        break missingId;
      }
      LayoutSplashStyleTwoBinding binding_vNa2 = LayoutSplashStyleTwoBinding.bind(vNa2);

      id = R.id.v_sp;
      FrameLayout vSp = ViewBindings.findChildViewById(rootView, id);
      if (vSp == null) {
        break missingId;
      }

      return new DialogSplashAllBinding((FrameLayout) rootView, adContainer, skipView, binding_vNa1,
          binding_vNa2, vSp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
