/*
 * Binds item_sale_list, whose root is a ConstraintLayout, to two ImageViews and two price
 * TextViews, tvPasserbyPrice and tvVipPrice. Callers get a binding from inflate or bind. bind
 * finds each child by id and throws, naming the first absent one, so a returned binding has all
 * four references set.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

public final class ItemSaleListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivHasBuy;

  @NonNull
  public final TextView tvPasserbyPrice;

  @NonNull
  public final TextView tvVipPrice;

  private ItemSaleListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivHasBuy, @NonNull TextView tvPasserbyPrice, @NonNull TextView tvVipPrice) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivHasBuy = ivHasBuy;
    this.tvPasserbyPrice = tvPasserbyPrice;
    this.tvVipPrice = tvVipPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSaleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, because no parent is passed and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSaleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching is left to the check that
    // follows.
    View root = inflater.inflate(R.layout.item_sale_list, parent, false);
    // When this is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSaleListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // The checks run in field order; if iv_bg and iv_has_buy exist but tv_passerby_price does not,
    // id stays R.id.tv_passerby_price and tv_vip_price is skipped.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_has_buy;
      ImageView ivHasBuy = ViewBindings.findChildViewById(rootView, id);
      if (ivHasBuy == null) {
        break missingId;
      }

      id = R.id.tv_passerby_price;
      TextView tvPasserbyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPasserbyPrice == null) {
        break missingId;
      }

      id = R.id.tv_vip_price;
      TextView tvVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPrice == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and throws ClassCastException otherwise.
      return new ItemSaleListBinding((ConstraintLayout) rootView, ivBg, ivHasBuy, tvPasserbyPrice,
          tvVipPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the id left in id by the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
