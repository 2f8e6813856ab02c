/*
 * Binds a ConstraintLayout row with two images and five text children, and also exposes the root
 * under a second public name. bind casts the root first, then looks up seven child ids in a fixed
 * order, and only when every lookup succeeds does it pass all of them to the private constructor.
 * Any missing id ends the lookups and throws a NullPointerException carrying that id's resource
 * name, while a root of the wrong type throws ClassCastException before any lookup.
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

public final class ItemMemberListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, so getRoot() and cl are interchangeable and a change made
   * through one shows through the other.
   */
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ImageView ivMemberBg;

  @NonNull
  public final ImageView ivMemberFlag;

  @NonNull
  public final TextView tvAveragePrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvRecommendText;

  @NonNull
  public final TextView tvText1;

  private ItemMemberListBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cl,
      @NonNull ImageView ivMemberBg, @NonNull ImageView ivMemberFlag,
      @NonNull TextView tvAveragePrice, @NonNull TextView tvPrice,
      @NonNull TextView tvProductName, @NonNull TextView tvRecommendText,
      @NonNull TextView tvText1) {
    this.rootView = rootView;
    this.cl = cl;
    this.ivMemberBg = ivMemberBg;
    this.ivMemberFlag = ivMemberFlag;
    this.tvAveragePrice = tvAveragePrice;
    this.tvPrice = tvPrice;
    this.tvProductName = tvProductName;
    this.tvRecommendText = tvRecommendText;
    this.tvText1 = tvText1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate from attaching. Parent only shapes the layout params, and
    // addView below attaches when requested, throwing if parent is null.
    View root = inflater.inflate(R.layout.item_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      // The root is cast here, before any child lookup, so a root that is not a ConstraintLayout
      // fails with ClassCastException even when children are also missing.
      ConstraintLayout cl = (ConstraintLayout) rootView;

      id = R.id.iv_member_bg;
      ImageView ivMemberBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberBg == null) {
        break missingId;
      }

      id = R.id.iv_member_flag;
      ImageView ivMemberFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberFlag == null) {
        break missingId;
      }

      id = R.id.tv_average_price;
      TextView tvAveragePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAveragePrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_recommend_text;
      TextView tvRecommendText = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendText == null) {
        break missingId;
      }

      // Lookups stop at the first null, so if tv_price and tv_text1 are both absent the message
      // names tv_price and tv_text1 is never searched.
      id = R.id.tv_text1;
      TextView tvText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvText1 == null) {
        break missingId;
      }

      return new ItemMemberListBinding((ConstraintLayout) rootView, cl, ivMemberBg, ivMemberFlag,
          tvAveragePrice, tvPrice, tvProductName, tvRecommendText, tvText1);
    }
    // Converts the numeric id kept from the failed step into its full resource name, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
