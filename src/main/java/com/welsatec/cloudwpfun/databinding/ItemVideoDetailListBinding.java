/*
 * Collects references to the eighteen views of the item_video_detail_list layout under a
 * RelativeLayout root, among them two Lottie animation views, a RecyclerView, an IconFontTextView
 * and a FrameLayout. The static inflate methods build the view tree from that layout and pass its
 * root to bind, which resolves every child by id in a fixed order. bind either returns a holder
 * whose final fields are all non-null or throws a NullPointerException naming the first id it
 * could not resolve. Code using the binding therefore never checks these fields for null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welsatec.cloudwpfun.R;
import com.welsatec.cloudwpfun.widget.IconFontTextView;

public final class ItemVideoDetailListBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView icShell;

  @NonNull
  public final ImageView imgThumb;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final IconFontTextView ivLike;

  @NonNull
  public final LinearLayout layoutPicInfo;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LinearLayout llLoadingView;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final ImageView picVip;

  @NonNull
  public final RelativeLayout rlLike;

  @NonNull
  public final RecyclerView rvTag;

  /**
   * Typed as plain View, so any view class under the shadow id satisfies its lookup.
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

  private ItemVideoDetailListBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView icShell,
      @NonNull ImageView imgThumb, @NonNull ImageView ivAvatar, @NonNull IconFontTextView ivLike,
      @NonNull LinearLayout layoutPicInfo, @NonNull LinearLayout llLike,
      @NonNull LinearLayout llLoadingView, @NonNull LottieAnimationView loadingView,
      @NonNull ImageView picVip, @NonNull RelativeLayout rlLike, @NonNull RecyclerView rvTag,
      @NonNull View shadow, @NonNull TextView tvBought, @NonNull TextView tvLikeCount,
      @NonNull TextView tvTitle, @NonNull TextView tvUsedCount, @NonNull FrameLayout videoLayout) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.icShell = icShell;
    this.imgThumb = imgThumb;
    this.ivAvatar = ivAvatar;
    this.ivLike = ivLike;
    this.layoutPicInfo = layoutPicInfo;
    this.llLike = llLike;
    this.llLoadingView = llLoadingView;
    this.loadingView = loadingView;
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters for the root, so
    // these come later from whichever parent the view is added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters matching it; attach false makes
    // inflate return the root itself, which bind needs.
    View root = inflater.inflate(R.layout.item_video_detail_list, parent, false);
    // addView is called on parent directly, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each of the eighteen lookups first stores its id, then breaks on null, and the order of
    // these steps decides which id the error reports. If img_thumb and rvTag were both absent, id
    // would be R.id.img_thumb when the block exits, and rvTag would never be looked up.
    missingId: {
      id = R.id.animationView;
      // The generic lookup is cast at each typed assignment, so a view of the wrong class under
      // one of these ids throws ClassCastException rather than breaking out; only the View-typed
      // shadow lookup accepts any class.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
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

      id = R.id.ll_loading_view;
      LinearLayout llLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingView == null) {
        break missingId;
      }

      id = R.id.loading_view;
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

      // Reached only when no lookup broke out, so all eighteen arguments are non-null; the cast
      // needs the layout root to be a RelativeLayout.
      return new ItemVideoDetailListBinding((RelativeLayout) rootView, animationView, icShell,
          imgThumb, ivAvatar, ivLike, layoutPicInfo, llLike, llLoadingView, loadingView, picVip,
          rlLike, rvTag, shadow, tvBought, tvLikeCount, tvTitle, tvUsedCount, videoLayout);
    }
    // The integer id becomes a readable resource name, so the exception names the missing view
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
