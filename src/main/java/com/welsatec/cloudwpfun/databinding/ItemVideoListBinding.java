/*
 * Resolves the nineteen views of the item_video_list layout, rooted at a ConstraintLayout, into
 * final typed fields. Among them are a MediaView, a GdtAdContainer, a LottieAnimationView, two
 * RelativeLayouts and several image and text views. inflate builds the tree and hands its root to
 * bind, which tries each id in the listed order and constructs the holder only when every view is
 * found. The first missing id stops the lookups and becomes the resource name carried by a
 * NullPointerException, so a built binding never holds a null field.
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

public final class ItemVideoListBinding implements ViewBinding {
  /**
   * The root the whole binding was built from; getRoot returns it typed as ConstraintLayout for
   * callers that need layout-specific methods.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adsParentLayout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView bg;

  /**
   * Typed with this app's widget class, so bind's lookup casts to it and throws ClassCastException
   * if the layout puts another view class under gdt_container.
   */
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

  @NonNull
  public final IconFontTextView ivLike;

  @NonNull
  public final ImageView ivVideoLogo;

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

  /**
   * tv_bought and tv_used_count are ids shared with the other item bindings; lookups are scoped to
   * this root, so the same ids do not clash.
   */
  @NonNull
  public final TextView tvBought;

  @NonNull
  public final TextView tvUsedCount;

  private ItemVideoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adsParentLayout, @NonNull LottieAnimationView animationView,
      @NonNull ImageView bg, @NonNull GdtAdContainer gdtContainer,
      @NonNull MediaView gdtMediaView, @NonNull ImageView icXf, @NonNull ImageView imageAdsCover,
      @NonNull ImageView imageAdsLogo, @NonNull IconFontTextView ivLike,
      @NonNull ImageView ivVideoLogo, @NonNull LinearLayout llAd, @NonNull ImageView picImg,
      @NonNull ImageView picVip, @NonNull RelativeLayout rlImageFeed,
      @NonNull RelativeLayout rlLike, @NonNull TextView tvAdsDesc, @NonNull TextView tvAdsTitle,
      @NonNull TextView tvBought, @NonNull TextView tvUsedCount) {
    this.rootView = rootView;
    this.adsParentLayout = adsParentLayout;
    this.animationView = animationView;
    this.bg = bg;
    this.gdtContainer = gdtContainer;
    this.gdtMediaView = gdtMediaView;
    this.icXf = icXf;
    this.imageAdsCover = imageAdsCover;
    this.imageAdsLogo = imageAdsLogo;
    this.ivLike = ivLike;
    this.ivVideoLogo = ivVideoLogo;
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
    return rootView;
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created unattached, with no parent
    // to derive layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the layout root, not the parent; that root is
    // what bind searches and casts.
    View root = inflater.inflate(R.layout.item_video_list, parent, false);
    // A true flag requires a non-null parent, since addView is invoked on it; the view is attached
    // only after inflation completes.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // There are nineteen lookups, each storing its id before searching. With ll_ad missing, the
    // eleventh step breaks with id equal to R.id.ll_ad, and pic_img through tv_used_count are not
    // looked up at all.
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

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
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
      // ivLike is typed as IconFontTextView, not ImageView, so callers use that class's API
      // despite the iv prefix.
      IconFontTextView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_video_logo;
      ImageView ivVideoLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoLogo == null) {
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

      // Reached only after all nineteen lookups succeed; the cast requires the layout's root
      // element to be a ConstraintLayout, matching getRoot's return type.
      return new ItemVideoListBinding((ConstraintLayout) rootView, adsParentLayout, animationView,
          bg, gdtContainer, gdtMediaView, icXf, imageAdsCover, imageAdsLogo, ivLike, ivVideoLogo,
          llAd, picImg, picVip, rlImageFeed, rlLike, tvAdsDesc, tvAdsTitle, tvBought, tvUsedCount);
    }
    // Only the first missing id gets here; getResourceName turns it into a package:type/name
    // string appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
