/*
 * Binds the dialog_tip layout, a FrameLayout root with three required children, to typed final
 * fields. The inflate overloads build the tree and hand it to bind, which must find iv_cha,
 * tv_confirm and tv_tip before the constructor runs, and otherwise throws naming the first missing
 * id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

public final class DialogTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCha;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTip;

  private DialogTipBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCha,
      @NonNull TextView tvConfirm, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivCha = ivCha;
    this.tvConfirm = tvConfirm;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested; the parent only shapes the root's
    // layout params, and addView does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // Lookups run iv_cha, tv_confirm, tv_tip; if iv_cha and tv_tip are both absent, id is left on
    // iv_cha and that id is reported.
    missingId: {
      id = R.id.iv_cha;
      ImageView ivCha = ViewBindings.findChildViewById(rootView, id);
      if (ivCha == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new DialogTipBinding((FrameLayout) rootView, ivCha, tvConfirm, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
