/*
 * Gives typed handles to the dialog_exchange_code layout: inflate builds the view tree, and bind
 * looks up seven children by id. bind stops at the first missing child and throws with its
 * resource name. Only when every lookup succeeds does bind call the private constructor, so each
 * public field and the FrameLayout root are non-null for as long as the object lives.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

public final class DialogExchangeCodeBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as FrameLayout; bind casts the inflated root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed ConstraintLayout, so the layout must declare hhh as that class or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final ConstraintLayout hhh;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvExchangeCode;

  @NonNull
  public final TextView tvExchangeLink;

  @NonNull
  public final TextView tvExchangeTimeout;

  @NonNull
  public final TextView tvGoodsName;

  /**
   * Private; bind is the only caller, after all seven lookups have passed.
   */
  private DialogExchangeCodeBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout hhh, @NonNull ImageView ivClose, @NonNull TextView tvCopy,
      @NonNull TextView tvExchangeCode, @NonNull TextView tvExchangeLink,
      @NonNull TextView tvExchangeTimeout, @NonNull TextView tvGoodsName) {
    this.rootView = rootView;
    this.hhh = hhh;
    this.ivClose = ivClose;
    this.tvCopy = tvCopy;
    this.tvExchangeCode = tvExchangeCode;
    this.tvExchangeLink = tvExchangeLink;
    this.tvExchangeTimeout = tvExchangeTimeout;
    this.tvGoodsName = tvGoodsName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExchangeCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExchangeCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root as bind expects, while a non-null parent
    // still supplies layout parameters. attachToParent true adds the root by hand and then needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_exchange_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExchangeCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // hhh is looked up first and tv_goods_name last; with only tv_copy and tv_exchange_link
      // absent, the error names tv_copy.
      id = R.id.hhh;
      ConstraintLayout hhh = ViewBindings.findChildViewById(rootView, id);
      if (hhh == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_exchange_code;
      TextView tvExchangeCode = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeCode == null) {
        break missingId;
      }

      id = R.id.tv_exchange_link;
      TextView tvExchangeLink = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeLink == null) {
        break missingId;
      }

      id = R.id.tv_exchange_timeout;
      TextView tvExchangeTimeout = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeTimeout == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a FrameLayout.
      return new DialogExchangeCodeBinding((FrameLayout) rootView, hhh, ivClose, tvCopy,
          tvExchangeCode, tvExchangeLink, tvExchangeTimeout, tvGoodsName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
