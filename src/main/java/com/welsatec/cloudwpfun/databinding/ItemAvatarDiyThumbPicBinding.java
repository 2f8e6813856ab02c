/*
 * Exposes the border, thumbnail and vip images plus the bought text of an
 * item_avatar_diy_thumb_pic view, whose root is a ConstraintLayout. Callers either inflate a fresh
 * view, optionally attaching it to a parent, or bind an existing one. Both routes end in bind,
 * which requires all four children to be present and otherwise throws.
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

public final class ItemAvatarDiyThumbPicBinding implements ViewBinding {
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

  private ItemAvatarDiyThumbPicBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemAvatarDiyThumbPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvatarDiyThumbPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag matters here. With true, the inflater would return parent, and bind would
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.item_avatar_diy_thumb_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarDiyThumbPicBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so a break leaves it pointing at the child that failed.
    // With ivBorder and ivThumb present but pic_vip absent, the thrown message names pic_vip.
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

      // Constructed only after all four lookups succeed, so each public field is non-null for the
      // binding's lifetime.
      return new ItemAvatarDiyThumbPicBinding((ConstraintLayout) rootView, ivBorder, ivThumb,
          picVip, tvBought);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
