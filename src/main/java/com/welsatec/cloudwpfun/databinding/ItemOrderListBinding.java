/*
 * Binds a ConstraintLayout row with one image and eight text children, reached only through bind
 * so every field is non-null. The inflate overloads load item_order_list, optionally attach it,
 * and pass the root to bind. bind checks nine child ids in a fixed order, assigning id before each
 * lookup so the code after the block knows which one failed. A found root of another type fails
 * the cast in the final return, after all lookups succeed.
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

public final class ItemOrderListBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot(), while the child views are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvExchangeLink;

  @NonNull
  public final TextView tvOrderExchangeNum;

  @NonNull
  public final TextView tvOrderExchangeTimeout;

  @NonNull
  public final TextView tvOrderName;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvOrderPayDate;

  @NonNull
  public final TextView tvOrderPrice;

  /**
   * Each argument lands in a final field once, so the binding keeps pointing at the views found in
   * one bind call even if the hierarchy later changes.
   */
  private ItemOrderListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLine,
      @NonNull TextView tvCopy, @NonNull TextView tvExchangeLink,
      @NonNull TextView tvOrderExchangeNum, @NonNull TextView tvOrderExchangeTimeout,
      @NonNull TextView tvOrderName, @NonNull TextView tvOrderNum,
      @NonNull TextView tvOrderPayDate, @NonNull TextView tvOrderPrice) {
    this.rootView = rootView;
    this.ivLine = ivLine;
    this.tvCopy = tvCopy;
    this.tvExchangeLink = tvExchangeLink;
    this.tvOrderExchangeNum = tvOrderExchangeNum;
    this.tvOrderExchangeTimeout = tvOrderExchangeTimeout;
    this.tvOrderName = tvOrderName;
    this.tvOrderNum = tvOrderNum;
    this.tvOrderPayDate = tvOrderPayDate;
    this.tvOrderPrice = tvOrderPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the caller must add the returned
    // root somewhere to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately means that attachToParent true with a null
    // parent fails with NullPointerException.
    View root = inflater.inflate(R.layout.item_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      // Assigning id before each lookup is what lets the code after the block report the right id.
      // Reordering these pairs changes which missing view is named first.
      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_exchange_link;
      TextView tvExchangeLink = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeLink == null) {
        break missingId;
      }

      id = R.id.tv_order_exchange_num;
      TextView tvOrderExchangeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderExchangeNum == null) {
        break missingId;
      }

      id = R.id.tv_order_exchange_timeout;
      TextView tvOrderExchangeTimeout = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderExchangeTimeout == null) {
        break missingId;
      }

      id = R.id.tv_order_name;
      TextView tvOrderName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderName == null) {
        break missingId;
      }

      id = R.id.tv_order_num;
      TextView tvOrderNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_order_pay_date;
      TextView tvOrderPayDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPayDate == null) {
        break missingId;
      }

      id = R.id.tv_order_price;
      TextView tvOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPrice == null) {
        break missingId;
      }

      // With all nine views found, the root cast and construction happen together. A LinearLayout
      // root, for instance, would throw ClassCastException here rather than the missing-view
      // error.
      return new ItemOrderListBinding((ConstraintLayout) rootView, ivLine, tvCopy, tvExchangeLink,
          tvOrderExchangeNum, tvOrderExchangeTimeout, tvOrderName, tvOrderNum, tvOrderPayDate,
          tvOrderPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
