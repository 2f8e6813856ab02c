/*
 * Binds the source_item_face_global layout, whose root is a CardView, to typed references for its
 * ten child views: seven ImageViews and three TextViews. Either inflate overload builds the view
 * tree and passes its root to bind. bind looks up each child by id in a fixed order, then either
 * builds the holder or throws. Callers read the public fields instead of repeating lookups, and
 * getRoot hands back the card itself.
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

public final class SourceItemFaceGlobalBinding implements ViewBinding {
  /**
   * Typed as CardView because bind casts the view it receives; a layout whose root is another type
   * fails in bind with a ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Each public view field is final and never null, since the private constructor is only reached
   * after all ten lookups in bind have succeeded.
   */
  @NonNull
  public final ImageView bg;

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

  private SourceItemFaceGlobalBinding(@NonNull CardView rootView, @NonNull ImageView bg,
      @NonNull ImageView btnCollect, @NonNull ImageView icXf, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivWechatMask, @NonNull ImageView pic, @NonNull ImageView picVip,
      @NonNull TextView tvBought, @NonNull TextView tvTitle, @NonNull TextView tvUsedCount) {
    this.rootView = rootView;
    this.bg = bg;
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

  /**
   * With no parent, the layout_ attributes on the XML root are not turned into layout params until
   * the view is later added somewhere.
   */
  @NonNull
  public static SourceItemFaceGlobalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static SourceItemFaceGlobalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attachment it returns the parent rather
    // than the layout root. Passing the parent still gives the root layout params that suit it,
    // and attaching is done by hand below.
    View root = inflater.inflate(R.layout.source_item_face_global, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable directly on a view inflated elsewhere from this layout, as long as it is a
   * CardView containing all ten ids.
   */
  @NonNull
  public static SourceItemFaceGlobalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A failed lookup leaves this labelled block with id still holding the missing id. The block
    // cannot end normally because its last statement returns. Example: if tvTitle is absent but
    // every earlier id exists, bg through tv_bought pass, and the message names tvTitle.
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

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

      return new SourceItemFaceGlobalBinding((CardView) rootView, bg, btnCollect, icXf, ivAvatar,
          ivWechatMask, pic, picVip, tvBought, tvTitle, tvUsedCount);
    }
    // getResourceName gives the full package:type/entry name, so the message names the exact child
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
