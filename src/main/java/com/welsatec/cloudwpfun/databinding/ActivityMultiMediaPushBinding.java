/*
 * Binds the activity_multi_media_push layout: a ConstraintLayout root holding a frame container, a
 * GlideImageView and a thumbnail ImageView, original-picture controls, a RelativeLayout video
 * area, a Lottie loading animation, a CircleProgressView and several LinearLayout controls. Both
 * inflate overloads lead to bind, which resolves fifteen child views by id in a fixed order and
 * passes them to the private constructor. A missing id aborts the whole bind with a
 * NullPointerException naming that id, so no partially filled binding is ever returned.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welsatec.cloudwpfun.R;
import com.welsatec.cloudwpfun.widget.image.CircleProgressView;
import com.welsatec.cloudwpfun.widget.image.GlideImageView;

public final class ActivityMultiMediaPushBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final GlideImageView img;

  @NonNull
  public final ImageView imgThumb;

  /**
   * Typed as LinearLayout, unlike the ImageView fields, so only LinearLayout and View methods can
   * be called on it.
   */
  @NonNull
  public final LinearLayout ivBack;

  @NonNull
  public final ImageView ivOriginalPic;

  @NonNull
  public final LinearLayout llDesktop;

  @NonNull
  public final LinearLayout llLoadingView;

  @NonNull
  public final LinearLayout llLock;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final LinearLayout llOriginalPic;

  /**
   * A LottieAnimationView; llLoadingView is a separate LinearLayout looked up under its own id.
   */
  @NonNull
  public final LottieAnimationView loadingView;

  /**
   * A ConstraintLayout found under rootView, distinct from the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout picLayout;

  @NonNull
  public final CircleProgressView progressView;

  @NonNull
  public final TextView tvOriginalPic;

  @NonNull
  public final RelativeLayout videoLayout;

  private ActivityMultiMediaPushBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull GlideImageView img, @NonNull ImageView imgThumb,
      @NonNull LinearLayout ivBack, @NonNull ImageView ivOriginalPic,
      @NonNull LinearLayout llDesktop, @NonNull LinearLayout llLoadingView,
      @NonNull LinearLayout llLock, @NonNull LinearLayout llMenu,
      @NonNull LinearLayout llOriginalPic, @NonNull LottieAnimationView loadingView,
      @NonNull ConstraintLayout picLayout, @NonNull CircleProgressView progressView,
      @NonNull TextView tvOriginalPic, @NonNull RelativeLayout videoLayout) {
    this.rootView = rootView;
    this.container = container;
    this.img = img;
    this.imgThumb = imgThumb;
    this.ivBack = ivBack;
    this.ivOriginalPic = ivOriginalPic;
    this.llDesktop = llDesktop;
    this.llLoadingView = llLoadingView;
    this.llLock = llLock;
    this.llMenu = llMenu;
    this.llOriginalPic = llOriginalPic;
    this.loadingView = loadingView;
    this.picLayout = picLayout;
    this.progressView = progressView;
    this.tvOriginalPic = tvOriginalPic;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiMediaPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiMediaPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it; false keeps the return value
    // as the layout root that bind expects rather than parent.
    View root = inflater.inflate(R.layout.activity_multi_media_push, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiMediaPushBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that was not found;
    // the return inside is reached only after all fifteen lookups succeed.
    missingId: {
      id = R.id.container;
      // Null means no view under rootView has this id; a view of another class under the id fails
      // with ClassCastException at the assignment instead.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_thumb;
      ImageView imgThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.iv_back;
      // In this layout the view under iv_back must be a LinearLayout, whereas the member-center
      // binding requires an ImageView under the same id; each binding checks only against its own
      // layout.
      LinearLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_original_pic;
      ImageView ivOriginalPic = ViewBindings.findChildViewById(rootView, id);
      if (ivOriginalPic == null) {
        break missingId;
      }

      id = R.id.ll_desktop;
      LinearLayout llDesktop = ViewBindings.findChildViewById(rootView, id);
      if (llDesktop == null) {
        break missingId;
      }

      id = R.id.ll_loading_view;
      LinearLayout llLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingView == null) {
        break missingId;
      }

      id = R.id.ll_lock;
      LinearLayout llLock = ViewBindings.findChildViewById(rootView, id);
      if (llLock == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.ll_original_pic;
      LinearLayout llOriginalPic = ViewBindings.findChildViewById(rootView, id);
      if (llOriginalPic == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pic_layout;
      ConstraintLayout picLayout = ViewBindings.findChildViewById(rootView, id);
      if (picLayout == null) {
        break missingId;
      }

      id = R.id.progress_view;
      CircleProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tv_original_pic;
      TextView tvOriginalPic = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPic == null) {
        break missingId;
      }

      id = R.id.video_layout;
      RelativeLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's top-level element is a ConstraintLayout.
      return new ActivityMultiMediaPushBinding((ConstraintLayout) rootView, container, img,
          imgThumb, ivBack, ivOriginalPic, llDesktop, llLoadingView, llLock, llMenu, llOriginalPic,
          loadingView, picLayout, progressView, tvOriginalPic, videoLayout);
    }
    // For example, if only video_layout is absent, this yields
    // com.welsatec.cloudwpfun:id/video_layout, and the exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
