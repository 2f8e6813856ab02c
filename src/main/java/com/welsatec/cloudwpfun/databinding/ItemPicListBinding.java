/*
 * Binds the item_pic_list layout, whose root is a ConstraintLayout, to typed references for its
 * seventeen required child views: ad widgets (a Lottie animation, a GdtAdContainer and its
 * MediaView), image views, layouts and text views. Callers either inflate the layout through one
 * of the two inflate overloads or pass an already inflated root to bind. Both paths end in bind,
 * which looks up every child and only then calls the private constructor. A returned binding
 * therefore never holds a null field, and its references stay tied to the one root it was built
 * from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welsatec.cloudwpfun.R;
import com.welsatec.cloudwpfun.widget.GdtAdContainer;
import com.welsatec.cloudwpfun.widget.IconFontTextView;
import com.qq.e.ads.nativ.MediaView;

public final class ItemPicListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adsParentLayout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final GdtAdContainer gdtContainer;

  @NonNull
  public final MediaView gdtMediaView;

  @NonNull
  public final ImageView icXf;

  @NonNull
  public final ImageView imageAdsCover;

  @NonNull
  public final ImageView imageAdsLogo;

  /**
   * Typed as IconFontTextView, not ImageView, so text-view methods apply to it despite its prefix.
   */
  @NonNull
  public final IconFontTextView ivLike;

  @NonNull
  public final LinearLayout llAd;

  @NonNull
  public final ImageView picImg;

  @NonNull
  public final ImageView picVip;

  @NonNull
  public final RelativeLayout rlImageFeed;

  @NonNull
  public final RelativeLayout rlLike;

  @NonNull
  public final TextView tvAdsDesc;

  @NonNull
  public final TextView tvAdsTitle;

  @NonNull
  public final TextView tvBought;

  @NonNull
  public final TextView tvUsedCount;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; the arguments
   * are stored without further checks.
   */
  private ItemPicListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adsParentLayout, @NonNull LottieAnimationView animationView,
      @NonNull GdtAdContainer gdtContainer, @NonNull MediaView gdtMediaView,
      @NonNull ImageView icXf, @NonNull ImageView imageAdsCover, @NonNull ImageView imageAdsLogo,
      @NonNull IconFontTextView ivLike, @NonNull LinearLayout llAd, @NonNull ImageView picImg,
      @NonNull ImageView picVip, @NonNull RelativeLayout rlImageFeed, @NonNull RelativeLayout rlLike,
      @NonNull TextView tvAdsDesc, @NonNull TextView tvAdsTitle, @NonNull TextView tvBought,
      @NonNull TextView tvUsedCount) {
    this.rootView = rootView;
    this.adsParentLayout = adsParentLayout;
    this.animationView = animationView;
    this.gdtContainer = gdtContainer;
    this.gdtMediaView = gdtMediaView;
    this.icXf = icXf;
    this.imageAdsCover = imageAdsCover;
    this.imageAdsLogo = imageAdsLogo;
    this.ivLike = ivLike;
    this.llAd = llAd;
    this.picImg = picImg;
    this.picVip = picVip;
    this.rlImageFeed = rlImageFeed;
    this.rlLike = rlLike;
    this.tvAdsDesc = tvAdsDesc;
    this.tvAdsTitle = tvAdsTitle;
    this.tvBought = tvBought;
    this.tvUsedCount = tvUsedCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returned as ConstraintLayout rather than View, so callers can add it to a parent or use it
    // as content without casting.
    return rootView;
  }

  @NonNull
  public static ItemPicListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout params from a container
    // and the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params for
    // the parent's type while leaving the adding to this method; with a null parent, the root's
    // layout_* attributes are not applied.
    View root = inflater.inflate(R.layout.item_pic_list, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null, or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after the root has been added, so when a child is missing the exception is thrown
    // with the root already in parent.
    return bind(root);
  }

  /**
   * Searches the root's descendants for each child id in a fixed order and builds the binding only
   * if all seventeen are found.
   */
  @NonNull
  public static ItemPicListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // id is set before each lookup so that after a break it holds the one that failed; for
    // example, if ads_parent_layout through ll_ad are all found but pic_img is absent, id ends as
    // R.id.pic_img, the later lookups never run, and the message ends with a name such as
    // "<package>:id/pic_img".
    missingId: {
      id = R.id.ads_parent_layout;
      LinearLayout adsParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (adsParentLayout == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.gdt_container;
      GdtAdContainer gdtContainer = ViewBindings.findChildViewById(rootView, id);
      if (gdtContainer == null) {
        break missingId;
      }

      id = R.id.gdt_media_view;
      MediaView gdtMediaView = ViewBindings.findChildViewById(rootView, id);
      if (gdtMediaView == null) {
        break missingId;
      }

      id = R.id.icXf;
      ImageView icXf = ViewBindings.findChildViewById(rootView, id);
      if (icXf == null) {
        break missingId;
      }

      id = R.id.image_ads_cover;
      ImageView imageAdsCover = ViewBindings.findChildViewById(rootView, id);
      if (imageAdsCover == null) {
        break missingId;
      }

      id = R.id.image_ads_logo;
      ImageView imageAdsLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageAdsLogo == null) {
        break missingId;
      }

      id = R.id.ivLike;
      IconFontTextView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ll_ad;
      LinearLayout llAd = ViewBindings.findChildViewById(rootView, id);
      if (llAd == null) {
        break missingId;
      }

      id = R.id.pic_img;
      ImageView picImg = ViewBindings.findChildViewById(rootView, id);
      if (picImg == null) {
        break missingId;
      }

      id = R.id.pic_vip;
      ImageView picVip = ViewBindings.findChildViewById(rootView, id);
      if (picVip == null) {
        break missingId;
      }

      id = R.id.rl_image_feed;
      RelativeLayout rlImageFeed = ViewBindings.findChildViewById(rootView, id);
      if (rlImageFeed == null) {
        break missingId;
      }

      id = R.id.rlLike;
      RelativeLayout rlLike = ViewBindings.findChildViewById(rootView, id);
      if (rlLike == null) {
        break missingId;
      }

      id = R.id.tv_ads_desc;
      TextView tvAdsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAdsDesc == null) {
        break missingId;
      }

      id = R.id.tv_ads_title;
      TextView tvAdsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdsTitle == null) {
        break missingId;
      }

      id = R.id.tv_bought;
      TextView tvBought = ViewBindings.findChildViewById(rootView, id);
      if (tvBought == null) {
        break missingId;
      }

      id = R.id.tv_used_count;
      TextView tvUsedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedCount == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ItemPicListBinding((ConstraintLayout) rootView, adsParentLayout, animationView,
          gdtContainer, gdtMediaView, icXf, imageAdsCover, imageAdsLogo, ivLike, llAd, picImg,
          picVip, rlImageFeed, rlLike, tvAdsDesc, tvAdsTitle, tvBought, tvUsedCount);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout edit that drops or renames any of these ids therefore fails here, when bind is
    // called, rather than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
