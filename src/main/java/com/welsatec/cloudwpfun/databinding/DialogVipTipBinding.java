/*
 * Binds the dialog_vip_tip layout, a LinearLayout root with the hhh LinearLayout, the iv_close
 * ImageView, the ll_open_vip LinearLayout and the tv_vip_price NumberTextView. bind is the single
 * place that builds an instance, and both inflate overloads reach it. It returns only after all
 * four IDs resolve; otherwise it throws with the name of the first missing one.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;
import com.welsatec.cloudwpfun.widget.NumberTextView;

public final class DialogVipTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout hhh;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llOpenVip;

  @NonNull
  public final NumberTextView tvVipPrice;

  private DialogVipTipBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout hhh,
      @NonNull ImageView ivClose, @NonNull LinearLayout llOpenVip,
      @NonNull NumberTextView tvVipPrice) {
    this.rootView = rootView;
    this.hhh = hhh;
    this.ivClose = ivClose;
    this.llOpenVip = llOpenVip;
    this.tvVipPrice = tvVipPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and no attachment, so the root
    // arrives detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vip_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in the order hhh, iv_close, ll_open_vip, tv_vip_price; id tracks the current
      // one so the exception text can name it through getResourceName.
      id = R.id.hhh;
      LinearLayout hhh = ViewBindings.findChildViewById(rootView, id);
      if (hhh == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_open_vip;
      LinearLayout llOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (llOpenVip == null) {
        break missingId;
      }

      id = R.id.tv_vip_price;
      // The tv_vip_price element must be a NumberTextView or a subclass of it, since the generic
      // result is cast to that type on assignment.
      NumberTextView tvVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPrice == null) {
        break missingId;
      }

      return new DialogVipTipBinding((LinearLayout) rootView, hhh, ivClose, llOpenVip, tvVipPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
