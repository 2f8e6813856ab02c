/*
 * Holds typed references to the views of the activity_charge_pic_detail layout, so callers use
 * fields instead of looking views up by id. Both inflate methods end in bind, and bind is the only
 * caller of the private constructor. bind looks up each required id under the root in a fixed
 * order. It throws a NullPointerException naming the first id it cannot find, so a returned
 * instance never holds a null field. getRoot returns the ConstraintLayout at the top of that tree.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.welsatec.cloudwpfun.widget.image.CircleProgressView;
import com.welsatec.cloudwpfun.widget.image.GlideImageView;

/**
 * Every field is final and set once, so a binding stays tied to the one view tree it was built
 * from; a new tree needs a new binding from bind or inflate.
 */
public final class ActivityChargePicDetailBinding implements ViewBinding {
  /**
   * The view handed to bind, already cast to ConstraintLayout; getRoot returns exactly this
   * instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView icShell;

  /**
   * Declared as GlideImageView rather than ImageView, so the layout element with id img must be
   * that class or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final GlideImageView img;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Typed as LinearLayout even though its id is iv_back; bind casts to this class, so changing the
   * element type in the layout breaks bind.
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
  public final LinearLayout llMenu;

  @NonNull
  public final LinearLayout llOriginalPic;

  @NonNull
  public final ConstraintLayout picLayout;

  @NonNull
  public final ImageView picVip;

  @NonNull
  public final CircleProgressView progressView;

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
  public final TextView tvOriginalPic;

  @NonNull
  public final TextView tvSolarCalendar;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsedCount;

  /**
   * Private, so bind is the only way to build one. Arguments are positional, and eight of them are
   * TextViews. A parameter added or moved here must be matched in the call inside bind, or views
   * land in the wrong fields with no compile error.
   */
  private ActivityChargePicDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView icShell,
      @NonNull GlideImageView img, @NonNull ImageView ivAvatar, @NonNull LinearLayout ivBack,
      @NonNull IconFontTextView ivLike, @NonNull ImageView ivOriginalPic,
      @NonNull LinearLayout layoutPicInfo, @NonNull LinearLayout llBattery,
      @NonNull LinearLayout llChargeAnim, @NonNull LinearLayout llLike, @NonNull LinearLayout llMenu,
      @NonNull LinearLayout llOriginalPic, @NonNull ConstraintLayout picLayout,
      @NonNull ImageView picVip, @NonNull CircleProgressView progressView,
      @NonNull RelativeLayout rlLike, @NonNull RecyclerView rvTag, @NonNull TextView tvBought,
      @NonNull TextView tvLikeCount, @NonNull TextView tvLunarCalendar,
      @NonNull TextView tvOriginalPic, @NonNull TextView tvSolarCalendar, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull TextView tvUsedCount) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.icShell = icShell;
    this.img = img;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivLike = ivLike;
    this.ivOriginalPic = ivOriginalPic;
    this.layoutPicInfo = layoutPicInfo;
    this.llBattery = llBattery;
    this.llChargeAnim = llChargeAnim;
    this.llLike = llLike;
    this.llMenu = llMenu;
    this.llOriginalPic = llOriginalPic;
    this.picLayout = picLayout;
    this.picVip = picVip;
    this.progressView = progressView;
    this.rlLike = rlLike;
    this.rvTag = rvTag;
    this.tvBought = tvBought;
    this.tvLikeCount = tvLikeCount;
    this.tvLunarCalendar = tvLunarCalendar;
    this.tvOriginalPic = tvOriginalPic;
    this.tvSolarCalendar = tvSolarCalendar;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvUsedCount = tvUsedCount;
  }

  /**
   * Returns the root that inflate produced or that was passed to bind; the same instance on every
   * call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build the root's LayoutParams from, so the root's
   * layout_ attributes are dropped and the result is attached nowhere.
   */
  @NonNull
  public static ActivityChargePicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here, so the inflater returns the layout's own root rather than
   * parent, which is the view bind needs. Passing parent still lets the inflater build
   * LayoutParams for the root. attachToParent true with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static ActivityChargePicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_charge_pic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the root is added, so a missing id throws while the view is already
    // inside parent.
    return bind(root);
  }

  /**
   * findChildViewById searches the children of rootView, so rootView's own id never counts as a
   * match. rootView itself must be a ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static ActivityChargePicDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The fixed order decides what gets reported. If img and tvTitle were both absent, the
    // exception names img, because its check runs earlier.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.icShell;
      ImageView icShell = ViewBindings.findChildViewById(rootView, id);
      if (icShell == null) {
        break missingId;
      }

      id = R.id.img;
      // findChildViewById is generic, so the cast to GlideImageView happens here. A view with this
      // id but another class throws ClassCastException instead of reaching the null check.
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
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

      id = R.id.pic_layout;
      // picLayout is a second ConstraintLayout found by id under the root. It is not the object
      // getRoot returns.
      ConstraintLayout picLayout = ViewBindings.findChildViewById(rootView, id);
      if (picLayout == null) {
        break missingId;
      }

      id = R.id.pic_vip;
      ImageView picVip = ViewBindings.findChildViewById(rootView, id);
      if (picVip == null) {
        break missingId;
      }

      id = R.id.progress_view;
      CircleProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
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

      id = R.id.tv_original_pic;
      TextView tvOriginalPic = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPic == null) {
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

      // Reached only when all 26 lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout, even though every child was found.
      return new ActivityChargePicDetailBinding((ConstraintLayout) rootView, animationView, icShell,
          img, ivAvatar, ivBack, ivLike, ivOriginalPic, layoutPicInfo, llBattery, llChargeAnim,
          llLike, llMenu, llOriginalPic, picLayout, picVip, progressView, rlLike, rvTag, tvBought,
          tvLikeCount, tvLunarCalendar, tvOriginalPic, tvSolarCalendar, tvTime, tvTitle,
          tvUsedCount);
    }
    // Reached only through a break. getResourceName turns the numeric id into package:id/entry
    // form, so an absent tv_time yields a name ending in id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
