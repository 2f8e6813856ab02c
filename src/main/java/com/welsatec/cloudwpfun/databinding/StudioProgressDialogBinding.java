/*
 * Binds the studio_progress_dialog layout, a LinearLayout root, to a Lottie animation view and a
 * TextView. The inflate overloads build the tree and hand its root to bind. bind finds
 * loading_view and then tvPro, and either returns the holder or throws naming the first id absent.
 * getRoot exposes the LinearLayout for whatever container shows it.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welsatec.cloudwpfun.R;

public final class StudioProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the Lottie library's LottieAnimationView, so the view with this id must be of that
   * class or bind fails on the cast.
   */
  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final TextView tvPro;

  private StudioProgressDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView loadingView, @NonNull TextView tvPro) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.tvPro = tvPro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudioProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudioProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attachment here, so the result is the LinearLayout root that bind casts rather than the
    // parent.
    View root = inflater.inflate(R.layout.studio_progress_dialog, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudioProgressDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // loading_view is checked first, so when both views are missing the message names
    // loading_view.
    missingId: {
      id = R.id.loading_view;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tvPro;
      TextView tvPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPro == null) {
        break missingId;
      }

      return new StudioProgressDialogBinding((LinearLayout) rootView, loadingView, tvPro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
