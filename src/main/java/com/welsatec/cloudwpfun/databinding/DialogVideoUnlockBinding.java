/*
 * Binds the dialog_video_unlock layout: a FrameLayout root with an ad_container FrameLayout, the
 * ll_cha, money_unlock and video_unlock LinearLayouts, a tip_ll RelativeLayout and the
 * tv_money_unlock and tv_video_unlock text views. inflate turns the layout into a view tree and
 * passes it to bind. bind resolves the seven children in a fixed order and stops at the first one
 * it cannot find. The constructor is private, so every instance comes from bind with all seven
 * references set.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

public final class DialogVideoUnlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LinearLayout llCha;

  @NonNull
  public final LinearLayout moneyUnlock;

  @NonNull
  public final RelativeLayout tipLl;

  @NonNull
  public final TextView tvMoneyUnlock;

  @NonNull
  public final TextView tvVideoUnlock;

  @NonNull
  public final LinearLayout videoUnlock;

  private DialogVideoUnlockBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull LinearLayout llCha,
      @NonNull LinearLayout moneyUnlock, @NonNull RelativeLayout tipLl,
      @NonNull TextView tvMoneyUnlock, @NonNull TextView tvVideoUnlock,
      @NonNull LinearLayout videoUnlock) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.llCha = llCha;
    this.moneyUnlock = moneyUnlock;
    this.tipLl = tipLl;
    this.tvMoneyUnlock = tvMoneyUnlock;
    this.tvVideoUnlock = tvVideoUnlock;
    this.videoUnlock = videoUnlock;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not the parent, because attachToRoot is false; when
    // attachToParent is true the root is added afterwards and parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_video_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoUnlockBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ad_container, ll_cha, money_unlock, tip_ll, tv_money_unlock,
    // tv_video_unlock, video_unlock. If both tip_ll and video_unlock were absent, only tip_ll
    // would be reported, because the first break ends the search.
    missingId: {
      id = R.id.ad_container;
      // findChildViewById is generic, so its result is cast to the declared type; a child with
      // this ID but a different view class fails with a ClassCastException here.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ll_cha;
      LinearLayout llCha = ViewBindings.findChildViewById(rootView, id);
      if (llCha == null) {
        break missingId;
      }

      id = R.id.money_unlock;
      LinearLayout moneyUnlock = ViewBindings.findChildViewById(rootView, id);
      if (moneyUnlock == null) {
        break missingId;
      }

      id = R.id.tip_ll;
      RelativeLayout tipLl = ViewBindings.findChildViewById(rootView, id);
      if (tipLl == null) {
        break missingId;
      }

      id = R.id.tv_money_unlock;
      TextView tvMoneyUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyUnlock == null) {
        break missingId;
      }

      id = R.id.tv_video_unlock;
      TextView tvVideoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoUnlock == null) {
        break missingId;
      }

      id = R.id.video_unlock;
      LinearLayout videoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (videoUnlock == null) {
        break missingId;
      }

      return new DialogVideoUnlockBinding((FrameLayout) rootView, adContainer, llCha, moneyUnlock,
          tipLl, tvMoneyUnlock, tvVideoUnlock, videoUnlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
