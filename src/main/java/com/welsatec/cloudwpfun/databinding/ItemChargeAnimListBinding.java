/*
 * Caches the eight children of the item_charge_anim_list layout, five ImageViews and three
 * TextViews, under a CardView root. inflate builds the view hierarchy and forwards its root to
 * bind. bind searches for each child in declaration order and returns a fully populated binding,
 * or throws as soon as one is absent. The fields are final and public, so callers read views
 * straight from the binding after construction.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

public final class ItemChargeAnimListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnCollect;

  @NonNull
  public final ImageView icXf;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final ImageView picVip;

  @NonNull
  public final TextView tvBought;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsedCount;

  private ItemChargeAnimListBinding(@NonNull CardView rootView, @NonNull ImageView btnCollect,
      @NonNull ImageView icXf, @NonNull ImageView ivAvatar, @NonNull ImageView pic,
      @NonNull ImageView picVip, @NonNull TextView tvBought, @NonNull TextView tvTitle,
      @NonNull TextView tvUsedCount) {
    this.rootView = rootView;
    this.btnCollect = btnCollect;
    this.icXf = icXf;
    this.ivAvatar = ivAvatar;
    this.pic = pic;
    this.picVip = picVip;
    this.tvBought = tvBought;
    this.tvTitle = tvTitle;
    this.tvUsedCount = tvUsedCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChargeAnimListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChargeAnimListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while keeping attach false returns the CardView root itself, which the cast
    // in bind relies on. Attachment, if requested, happens next.
    View root = inflater.inflate(R.layout.item_charge_anim_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChargeAnimListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labelled block acts as an early exit: each failed lookup breaks to the throw below, with
    // id naming that view. For example, if every image is found but tv_bought is absent, the
    // exception message carries the tv_bought resource name, and tvTitle and tv_used_count are
    // never searched.
    missingId: {
      id = R.id.btnCollect;
      ImageView btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }

      id = R.id.icXf;
      ImageView icXf = ViewBindings.findChildViewById(rootView, id);
      if (icXf == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_used_count;
      TextView tvUsedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedCount == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied rootView is not a CardView, even when all eight
      // children were found.
      return new ItemChargeAnimListBinding((CardView) rootView, btnCollect, icXf, ivAvatar, pic,
          picVip, tvBought, tvTitle, tvUsedCount);
    }
    // The exception type is NullPointerException whichever view is missing; only the message tells
    // the cases apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
