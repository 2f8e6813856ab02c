/*
 * Gives typed access to the views of the source_item_ad layout. Its CardView root must contain two
 * LinearLayouts, a GdtAdContainer, a MediaView, two ImageViews, a RelativeLayout and two
 * TextViews. The two inflate overloads create the layout and both end in bind, and bind can also
 * be called on a view inflated elsewhere. bind resolves the nine required children in fixed order
 * and either returns a binding of final fields or throws naming the first missing ID.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;
import com.welsatec.cloudwpfun.widget.GdtAdContainer;
import com.qq.e.ads.nativ.MediaView;

public final class SourceItemAdBinding implements ViewBinding {
  /**
   * Typed as CardView so getRoot hands callers the card without a cast; bind supplies it by
   * casting the view it receives.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout adsParentLayout;

  /**
   * The declared GdtAdContainer and MediaView types decide the casts applied to the found views,
   * so the layout must use exactly these classes or subclasses under these IDs.
   */
  @NonNull
  public final GdtAdContainer gdtContainer;

  @NonNull
  public final MediaView gdtMediaView;

  @NonNull
  public final ImageView imageAdsCover;

  @NonNull
  public final ImageView imageAdsLogo;

  @NonNull
  public final LinearLayout llAd;

  @NonNull
  public final RelativeLayout rlImageFeed;

  @NonNull
  public final TextView tvAdsDesc;

  @NonNull
  public final TextView tvAdsTitle;

  private SourceItemAdBinding(@NonNull CardView rootView, @NonNull LinearLayout adsParentLayout,
      @NonNull GdtAdContainer gdtContainer, @NonNull MediaView gdtMediaView,
      @NonNull ImageView imageAdsCover, @NonNull ImageView imageAdsLogo,
      @NonNull LinearLayout llAd, @NonNull RelativeLayout rlImageFeed, @NonNull TextView tvAdsDesc,
      @NonNull TextView tvAdsTitle) {
    this.rootView = rootView;
    this.adsParentLayout = adsParentLayout;
    this.gdtContainer = gdtContainer;
    this.gdtMediaView = gdtMediaView;
    this.imageAdsCover = imageAdsCover;
    this.imageAdsLogo = imageAdsLogo;
    this.llAd = llAd;
    this.rlImageFeed = rlImageFeed;
    this.tvAdsDesc = tvAdsDesc;
    this.tvAdsTitle = tvAdsTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SourceItemAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SourceItemAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's CardView, not the parent; parent
    // only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.source_item_ad, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SourceItemAdBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id pointing at the missing view. If
    // image_ads_cover is absent, the first three lookups have passed and the message names
    // image_ads_cover.
    missingId: {
      id = R.id.ads_parent_layout;
      LinearLayout adsParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (adsParentLayout == null) {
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

      id = R.id.ll_ad;
      LinearLayout llAd = ViewBindings.findChildViewById(rootView, id);
      if (llAd == null) {
        break missingId;
      }

      id = R.id.rl_image_feed;
      RelativeLayout rlImageFeed = ViewBindings.findChildViewById(rootView, id);
      if (rlImageFeed == null) {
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

      // Reached only when all nine lookups returned non-null; the cast needs the root to be a
      // CardView.
      return new SourceItemAdBinding((CardView) rootView, adsParentLayout, gdtContainer,
          gdtMediaView, imageAdsCover, imageAdsLogo, llAd, rlImageFeed, tvAdsDesc, tvAdsTitle);
    }
    // getResourceName gives the full package:type/entry name, which is appended to the fixed
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
