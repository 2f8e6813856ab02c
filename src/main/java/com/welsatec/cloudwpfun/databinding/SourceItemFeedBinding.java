/*
 * Binds the source_item_feed layout, a CardView holding an ad slot: a GdtAdContainer, a MediaView,
 * cover and logo images, title and description text, and the layouts around them. inflate creates
 * the card and hands it to bind, which resolves nine child views by id in a fixed order. The
 * result either holds every view, all non-null, or the method throws a NullPointerException naming
 * the first id it could not find. The public final fields let callers set the views directly after
 * binding.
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

public final class SourceItemFeedBinding implements ViewBinding {
  /**
   * The card itself, returned by getRoot; kept private so callers reach it only through that
   * method.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout adsParentLayout;

  /**
   * A project widget found through its layout id like the platform views. Its declared type must
   * match the view in the layout, or the assignment in bind fails with a cast error.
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

  private SourceItemFeedBinding(@NonNull CardView rootView, @NonNull LinearLayout adsParentLayout,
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
  public static SourceItemFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SourceItemFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the card gets its layout params from it.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.source_item_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SourceItemFeedBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in the order the fields are declared. A null result breaks out with id still
    // holding the missing view's id, so the constructor is skipped.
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
      // MediaView is one of the required views, so a layout variant without it cannot be bound by
      // this class.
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

      // Reached only after all nine lookups succeed; the cast requires the inflated root to be a
      // CardView.
      return new SourceItemFeedBinding((CardView) rootView, adsParentLayout, gdtContainer,
          gdtMediaView, imageAdsCover, imageAdsLogo, llAd, rlImageFeed, tvAdsDesc, tvAdsTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
