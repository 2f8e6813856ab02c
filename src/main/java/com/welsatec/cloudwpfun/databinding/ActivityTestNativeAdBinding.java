/*
 * Gives typed access to the eleven views of the activity_test_native_ad layout, among them a
 * NativeAdContainer, a MediaView, logo and poster images, title and description texts and two
 * buttons. The inflate overloads create the tree from the layout and pass its root to bind. bind
 * resolves every field by id before anything is built, so a returned binding never holds a null
 * field. Each field is final and set once in the private constructor, so one binding always points
 * at one tree; inflating again yields a new binding with new views.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public final class ActivityTestNativeAdBinding implements ViewBinding {
  /**
   * bind casts the root it is given, so this must be a LinearLayout; getRoot returns this same
   * view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout adInfoContainer;

  @NonNull
  public final Button btnCta;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final FrameLayout customContainer;

  @NonNull
  public final MediaView gdtMediaView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgPoster;

  /**
   * Found by searching below the root, so it is a nested LinearLayout and not the root itself,
   * even though both have the same type.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final NativeAdContainer nativeAdContainer;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textTitle;

  private ActivityTestNativeAdBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout adInfoContainer, @NonNull Button btnCta, @NonNull Button btnDownload,
      @NonNull FrameLayout customContainer, @NonNull MediaView gdtMediaView,
      @NonNull ImageView imgLogo, @NonNull ImageView imgPoster, @NonNull LinearLayout llParent,
      @NonNull NativeAdContainer nativeAdContainer, @NonNull TextView textDesc,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.adInfoContainer = adInfoContainer;
    this.btnCta = btnCta;
    this.btnDownload = btnDownload;
    this.customContainer = customContainer;
    this.gdtMediaView = gdtMediaView;
    this.imgLogo = imgLogo;
    this.imgPoster = imgPoster;
    this.llParent = llParent;
    this.nativeAdContainer = nativeAdContainer;
    this.textDesc = textDesc;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only guides the root's layout params; the view is added below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestNativeAdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eleven lookups run in a fixed order; each sets id before searching, so on a null result the
    // break leaves the id of the first missing view.
    missingId: {
      id = R.id.ad_info_container;
      RelativeLayout adInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (adInfoContainer == null) {
        break missingId;
      }

      id = R.id.btn_cta;
      Button btnCta = ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.btn_download;
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.custom_container;
      FrameLayout customContainer = ViewBindings.findChildViewById(rootView, id);
      if (customContainer == null) {
        break missingId;
      }

      id = R.id.gdt_media_view;
      MediaView gdtMediaView = ViewBindings.findChildViewById(rootView, id);
      if (gdtMediaView == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.img_poster;
      ImageView imgPoster = ViewBindings.findChildViewById(rootView, id);
      if (imgPoster == null) {
        break missingId;
      }

      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.native_ad_container;
      NativeAdContainer nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.text_desc;
      TextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; a rootView that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityTestNativeAdBinding((LinearLayout) rootView, adInfoContainer, btnCta,
          btnDownload, customContainer, gdtMediaView, imgLogo, imgPoster, llParent,
          nativeAdContainer, textDesc, textTitle);
    }
    // Example: if ad_info_container through custom_container exist but gdt_media_view does not,
    // the fifth lookup breaks out, id equals R.id.gdt_media_view, and getResourceName turns it
    // into the text of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
