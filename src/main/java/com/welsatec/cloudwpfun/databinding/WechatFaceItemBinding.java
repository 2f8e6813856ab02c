/*
 * Binds the wechat_face_item layout, a CardView with six ImageViews and three TextViews. Callers
 * either inflate it here or already hold the inflated card. bind looks up the nine children by id
 * in declaration order. Only when every one is present does it build a binding whose public final
 * fields give direct access to them; otherwise it throws a NullPointerException carrying the
 * resource name of the first missing id.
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

public final class WechatFaceItemBinding implements ViewBinding {
  /**
   * The inflated card, handed out by getRoot as a CardView so callers need no cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnCollect;

  @NonNull
  public final ImageView icXf;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivWechatMask;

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

  private WechatFaceItemBinding(@NonNull CardView rootView, @NonNull ImageView btnCollect,
      @NonNull ImageView icXf, @NonNull ImageView ivAvatar, @NonNull ImageView ivWechatMask,
      @NonNull ImageView pic, @NonNull ImageView picVip, @NonNull TextView tvBought,
      @NonNull TextView tvTitle, @NonNull TextView tvUsedCount) {
    this.rootView = rootView;
    this.btnCollect = btnCollect;
    this.icXf = icXf;
    this.ivAvatar = ivAvatar;
    this.ivWechatMask = ivWechatMask;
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
  public static WechatFaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params from the root's XML attributes, so
    // the card gets default params when it is later added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WechatFaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step, and
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.wechat_face_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WechatFaceItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Ids mix camelCase and snake_case names as declared in the layout. Each id is stored before
    // its lookup so the failure path can name it.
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

      id = R.id.ivWechatMask;
      ImageView ivWechatMask = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatMask == null) {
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

      // Every lookup succeeded; the root is cast to CardView, which fails if the layout's root is
      // another type.
      return new WechatFaceItemBinding((CardView) rootView, btnCollect, icXf, ivAvatar, ivWechatMask,
          pic, picVip, tvBought, tvTitle, tvUsedCount);
    }
    // Reached only through a break, with id holding the first view not found. For example, with
    // ivAvatar absent the message ends with the resource name of ivAvatar, and the later views are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
