package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

/**
 * View binding for R.layout.activity_dynamic_detail: the video pager with its back button and the
 * menu of download, lock screen, desktop and extra actions.
 */
public final class ActivityDynamicDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivOriginalPic;

  @NonNull
  public final LinearLayout llDesktop;

  @NonNull
  public final LinearLayout llLock;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final LinearLayout llOriginalPic;

  @NonNull
  public final LinearLayout llXf;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvOriginalVideo;

  private ActivityDynamicDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivOriginalPic, @NonNull LinearLayout llDesktop,
      @NonNull LinearLayout llLock, @NonNull LinearLayout llMenu,
      @NonNull LinearLayout llOriginalPic, @NonNull LinearLayout llXf, @NonNull RecyclerView rv,
      @NonNull TextView tvOriginalVideo) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivOriginalPic = ivOriginalPic;
    this.llDesktop = llDesktop;
    this.llLock = llLock;
    this.llMenu = llMenu;
    this.llOriginalPic = llOriginalPic;
    this.llXf = llXf;
    this.rv = rv;
    this.tvOriginalVideo = tvOriginalVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dynamic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that the layout lacks.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.ll_xf;
      LinearLayout llXf = ViewBindings.findChildViewById(rootView, id);
      if (llXf == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_original_video;
      TextView tvOriginalVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalVideo == null) {
        break missingId;
      }

      return new ActivityDynamicDetailBinding((ConstraintLayout) rootView, ivBack, ivOriginalPic,
          llDesktop, llLock, llMenu, llOriginalPic, llXf, rv, tvOriginalVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
