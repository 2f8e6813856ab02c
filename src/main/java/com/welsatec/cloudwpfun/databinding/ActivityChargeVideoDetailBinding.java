/*
 * Holds typed references to the views of the activity_charge_video_detail layout, so callers use
 * fields instead of looking views up by id. Both inflate methods end in bind, and bind is the only
 * caller of the private constructor. bind resolves every required id under the root in a fixed
 * order and throws a NullPointerException naming the first id that is absent. As a result, a
 * returned binding has no null field. getRoot returns the top ConstraintLayout, which the caller
 * places on screen or adds to a parent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welsatec.cloudwpfun.R;
import com.welsatec.cloudwpfun.widget.IconFontTextView;

/**
 * All fields are final and assigned once, so a binding belongs to exactly one view tree; rebinding
 * a different tree means calling bind or inflate again.
 */
public final class ActivityChargeVideoDetailBinding implements ViewBinding {
  /**
   * The view given to bind, stored after the cast to ConstraintLayout; getRoot hands back this
   * same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * A FrameLayout found by id container; the code here only exposes it and adds nothing to it.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView icShell;

  @NonNull
  public final ImageView imgThumb;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * A LinearLayout despite the id iv_back. bind casts to LinearLayout, so the layout element must
   * stay that class or a subclass.
   */
  @NonNull
  public final LinearLayout ivBack;

  @NonNull
  public final IconFontTextView ivLike;

  @NonNull
  public final ImageView ivOriginalPic;

  @NonNull
  public final LinearLayout layoutPicInfo;

  @NonNull
  public final LinearLayout llBattery;

  @NonNull
  public final LinearLayout llChargeAnim;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LinearLayout llLoadingView;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final LinearLayout llOriginalPic;

  /**
   * A second LottieAnimationView, bound from loading_view and distinct from animationView. The two
   * fields refer to different views, so code driving one has no effect on the other.
   */
  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final ImageView picVip;

  @NonNull
  public final RelativeLayout rlLike;

  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final TextView tvBought;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvLunarCalendar;

  @NonNull
  public final TextView tvOriginalVideo;

  @NonNull
  public final TextView tvSolarCalendar;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsedCount;

  /**
   * Bound from video_layout, the last id bind checks. It is reported only when every earlier view
   * exists.
   */
  @NonNull
  public final RelativeLayout videoLayout;

  /**
   * Private, so bind is the only way to create an instance. Parameters are positional, and eight
   * are TextViews. Any parameter added or reordered here must be mirrored in the call at the end
   * of bind, or TextViews end up in the wrong fields with no compile error.
   */
  private ActivityChargeVideoDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull FrameLayout container,
      @NonNull ImageView icShell, @NonNull ImageView imgThumb, @NonNull ImageView ivAvatar,
      @NonNull LinearLayout ivBack, @NonNull IconFontTextView ivLike,
      @NonNull ImageView ivOriginalPic, @NonNull LinearLayout layoutPicInfo,
      @NonNull LinearLayout llBattery, @NonNull LinearLayout llChargeAnim,
      @NonNull LinearLayout llLike, @NonNull LinearLayout llLoadingView,
      @NonNull LinearLayout llMenu, @NonNull LinearLayout llOriginalPic,
      @NonNull LottieAnimationView loadingView, @NonNull ImageView picVip,
      @NonNull RelativeLayout rlLike, @NonNull RecyclerView rvTag, @NonNull TextView tvBought,
      @NonNull TextView tvLikeCount, @NonNull TextView tvLunarCalendar,
      @NonNull TextView tvOriginalVideo, @NonNull TextView tvSolarCalendar,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvUsedCount,
      @NonNull RelativeLayout videoLayout) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.container = container;
    this.icShell = icShell;
    this.imgThumb = imgThumb;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivLike = ivLike;
    this.ivOriginalPic = ivOriginalPic;
    this.layoutPicInfo = layoutPicInfo;
    this.llBattery = llBattery;
    this.llChargeAnim = llChargeAnim;
    this.llLike = llLike;
    this.llLoadingView = llLoadingView;
    this.llMenu = llMenu;
    this.llOriginalPic = llOriginalPic;
    this.loadingView = loadingView;
    this.picVip = picVip;
    this.rlLike = rlLike;
    this.rvTag = rvTag;
    this.tvBought = tvBought;
    this.tvLikeCount = tvLikeCount;
    this.tvLunarCalendar = tvLunarCalendar;
    this.tvOriginalVideo = tvOriginalVideo;
    this.tvSolarCalendar = tvSolarCalendar;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvUsedCount = tvUsedCount;
    this.videoLayout = videoLayout;
  }

  /**
   * Always returns the same root: the view inflate produced or the one passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent leaves the inflater without a parent to build LayoutParams from. The
   * root's layout_ attributes are therefore ignored, and the view is not attached.
   */
  @NonNull
  public static ActivityChargeVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always passed as false, so inflate returns the layout's own root, not parent,
   * which is what bind has to receive. parent is still given so the root gets LayoutParams built
   * against it. Calling with attachToParent true and a null parent throws a NullPointerException
   * at addView.
   */
  @NonNull
  public static ActivityChargeVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_charge_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing id throws while the new root is already a child of
    // parent.
    return bind(root);
  }

  /**
   * Lookups go through findChildViewById, which searches below rootView and never matches rootView
   * itself. rootView must also be a ConstraintLayout, or the final cast fails.
   */
  @NonNull
  public static ActivityChargeVideoDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The fixed order of checks decides the reported id. With both container and videoLayout
    // absent, the message names container, because it is checked second and videoLayout last.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.container;
      // findChildViewById returns a generic type, so the cast to FrameLayout happens on this
      // assignment. An element with id container of another class throws ClassCastException rather
      // than returning null.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icShell;
      ImageView icShell = ViewBindings.findChildViewById(rootView, id);
      if (icShell == null) {
        break missingId;
      }

      id = R.id.img_thumb;
      ImageView imgThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LinearLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivLike;
      IconFontTextView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_original_pic;
      ImageView ivOriginalPic = ViewBindings.findChildViewById(rootView, id);
      if (ivOriginalPic == null) {
        break missingId;
      }

      id = R.id.layoutPicInfo;
      LinearLayout layoutPicInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPicInfo == null) {
        break missingId;
      }

      id = R.id.ll_battery;
      LinearLayout llBattery = ViewBindings.findChildViewById(rootView, id);
      if (llBattery == null) {
        break missingId;
      }

      id = R.id.ll_charge_anim;
      LinearLayout llChargeAnim = ViewBindings.findChildViewById(rootView, id);
      if (llChargeAnim == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.ll_loading_view;
      LinearLayout llLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingView == null) {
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
      // loadingView and animationView share the type LottieAnimationView. Swapping their ids in
      // the layout would still bind without error, with each field pointing at the other view.
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pic_vip;
      ImageView picVip = ViewBindings.findChildViewById(rootView, id);
      if (picVip == null) {
        break missingId;
      }

      id = R.id.rlLike;
      RelativeLayout rlLike = ViewBindings.findChildViewById(rootView, id);
      if (rlLike == null) {
        break missingId;
      }

      id = R.id.rvTag;
      RecyclerView rvTag = ViewBindings.findChildViewById(rootView, id);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.tv_bought;
      TextView tvBought = ViewBindings.findChildViewById(rootView, id);
      if (tvBought == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_lunar_calendar;
      TextView tvLunarCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarCalendar == null) {
        break missingId;
      }

      id = R.id.tv_original_video;
      TextView tvOriginalVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalVideo == null) {
        break missingId;
      }

      id = R.id.tv_solar_calendar;
      TextView tvSolarCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvSolarCalendar == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_used_count;
      TextView tvUsedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedCount == null) {
        break missingId;
      }

      id = R.id.video_layout;
      RelativeLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // Reached only when all 28 lookups returned a view. The cast still throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new ActivityChargeVideoDetailBinding((ConstraintLayout) rootView, animationView,
          container, icShell, imgThumb, ivAvatar, ivBack, ivLike, ivOriginalPic, layoutPicInfo,
          llBattery, llChargeAnim, llLike, llLoadingView, llMenu, llOriginalPic, loadingView, picVip,
          rlLike, rvTag, tvBought, tvLikeCount, tvLunarCalendar, tvOriginalVideo, tvSolarCalendar,
          tvTime, tvTitle, tvUsedCount, videoLayout);
    }
    // Reached only through a break, with id holding the first id that failed. getResourceName
    // yields package:id/entry, so an absent video_layout gives a message ending in
    // id/video_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
