/*
 * Binds a ConstraintLayout whose children include images, text, a Lottie animation view, a
 * RecyclerView, nested layouts, a plain View and an IconFontTextView, nineteen in all, each
 * exposed as a non-null public field. inflate loads item_pic_detail and optionally attaches it.
 * bind looks up each id in a fixed order and remembers the current id, so the first missing one is
 * reported through a NullPointerException with its resource name. Only after all nineteen are
 * found does it cast the root and call the private constructor.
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

public final class ItemPicDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView icShell;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Typed as IconFontTextView, so when the ivLike view is present the lookup succeeds only if it
   * is that class or a subclass. Otherwise the assignment throws ClassCastException.
   */
  @NonNull
  public final IconFontTextView ivLike;

  @NonNull
  public final LinearLayout layoutPicInfo;

  @NonNull
  public final LinearLayout llLike;

  /**
   * A nested ConstraintLayout found under the root, separate from rootView, which is what
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout picLayout;

  @NonNull
  public final ImageView picVip;

  @NonNull
  public final RelativeLayout rlLike;

  @NonNull
  public final RecyclerView rvTag;

  /**
   * Typed as a plain View, so any view type under the shadow id is accepted.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final TextView tvBought;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsedCount;

  @NonNull
  public final FrameLayout videoLayout;

  /**
   * Takes twenty parameters, the root plus nineteen children, in the same order bind passes them.
   * Swapping two arguments of the same type would still compile and would cross the fields.
   */
  private ItemPicDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView icShell,
      @NonNull ImageView img, @NonNull ImageView imgAvatar, @NonNull ImageView imgBg,
      @NonNull ImageView ivAvatar, @NonNull IconFontTextView ivLike,
      @NonNull LinearLayout layoutPicInfo, @NonNull LinearLayout llLike,
      @NonNull ConstraintLayout picLayout, @NonNull ImageView picVip,
      @NonNull RelativeLayout rlLike, @NonNull RecyclerView rvTag, @NonNull View shadow,
      @NonNull TextView tvBought, @NonNull TextView tvLikeCount, @NonNull TextView tvTitle,
      @NonNull TextView tvUsedCount, @NonNull FrameLayout videoLayout) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.icShell = icShell;
    this.img = img;
    this.imgAvatar = imgAvatar;
    this.imgBg = imgBg;
    this.ivAvatar = ivAvatar;
    this.ivLike = ivLike;
    this.layoutPicInfo = layoutPicInfo;
    this.llLike = llLike;
    this.picLayout = picLayout;
    this.picVip = picVip;
    this.rlLike = rlLike;
    this.rvTag = rvTag;
    this.shadow = shadow;
    this.tvBought = tvBought;
    this.tvLikeCount = tvLikeCount;
    this.tvTitle = tvTitle;
    this.tvUsedCount = tvUsedCount;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root's layout attributes have no container to build params
    // from, so the caller supplies them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Attaching is left to the addView below, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_pic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      // Each id is stored before its lookup. If animationView and video_layout are both absent,
      // the block exits here and the error names animationView.
      id = R.id.animationView;
      // The generic lookup casts to the declared type at assignment, so a view of another type
      // under this id throws ClassCastException before the null check.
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
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgBg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivLike;
      IconFontTextView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.layoutPicInfo;
      LinearLayout layoutPicInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPicInfo == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.pic_layout;
      // Searched under the root like the others, so this must be a descendant with id pic_layout
      // and not the root itself, even though both are ConstraintLayouts.
      ConstraintLayout picLayout = ViewBindings.findChildViewById(rootView, id);
      if (picLayout == null) {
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

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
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
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned views. Because the root cast sits here, a
      // root of another type fails after every child was found.
      return new ItemPicDetailBinding((ConstraintLayout) rootView, animationView, icShell, img,
          imgAvatar, imgBg, ivAvatar, ivLike, layoutPicInfo, llLike, picLayout, picVip, rlLike,
          rvTag, shadow, tvBought, tvLikeCount, tvTitle, tvUsedCount, videoLayout);
    }
    // The id held from the failed step becomes its resource name, so the message reads as a named
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
