/*
 * Wraps the item_template_thumb_pic layout, a ConstraintLayout root with three image views and one
 * text view, in a holder of final typed fields. inflate produces the tree, and bind resolves each
 * child by id. The holder is returned only when all four are found; otherwise bind throws with the
 * missing view's resource name.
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

public final class ItemTemplateThumbPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBorder;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final ImageView picVip;

  @NonNull
  public final TextView tvBought;

  private ItemTemplateThumbPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBorder, @NonNull ImageView ivThumb, @NonNull ImageView picVip,
      @NonNull TextView tvBought) {
    this.rootView = rootView;
    this.ivBorder = ivBorder;
    this.ivThumb = ivThumb;
    this.picVip = picVip;
    this.tvBought = tvBought;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateThumbPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateThumbPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is the layout's ConstraintLayout, which bind later casts;
    // attaching is a separate step.
    View root = inflater.inflate(R.layout.item_template_thumb_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateThumbPicBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in declaration order and the first null stops the search, so with both iv_thumb
    // and tv_bought absent the error names iv_thumb only.
    missingId: {
      id = R.id.iv_border;
      ImageView ivBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivBorder == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.pic_vip;
      ImageView picVip = ViewBindings.findChildViewById(rootView, id);
      if (picVip == null) {
        break missingId;
      }

      id = R.id.tv_bought;
      TextView tvBought = ViewBindings.findChildViewById(rootView, id);
      if (tvBought == null) {
        break missingId;
      }

      // Every view was found, so the holder is built with no null fields.
      return new ItemTemplateThumbPicBinding((ConstraintLayout) rootView, ivBorder, ivThumb, picVip,
          tvBought);
    }
    // Reached only through a break; getResourceName gives the package:type/name form of the id
    // kept in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
