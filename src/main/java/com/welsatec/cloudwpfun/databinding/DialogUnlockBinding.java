/*
 * Binds the dialog_unlock layout, a ConstraintLayout root with seventeen required children, to
 * typed final fields: three ConstraintLayouts btnVipOne, btnVipTwo and btnVipThree, date and price
 * TextViews for each of those, an extra tvVipThreeAverage, a close image, a title, two plain
 * Views, and a CardView beside a LinearLayout. Both inflate overloads end in bind, which checks
 * the ids one by one in field order and builds the binding only when all seventeen are present.
 * Any absence ends in a NullPointerException naming the first missing id.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

public final class DialogUnlockBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout, so a layout with another root
   * class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bgWhite;

  @NonNull
  public final ImageView btnClose;

  /**
   * btnVipOne, btnVipThree and btnVipTwo are ConstraintLayouts, so bind fails with
   * ClassCastException if the layout gives those ids another view class.
   */
  @NonNull
  public final ConstraintLayout btnVipOne;

  @NonNull
  public final ConstraintLayout btnVipThree;

  @NonNull
  public final ConstraintLayout btnVipTwo;

  @NonNull
  public final LinearLayout llVideoUnlock;

  /**
   * A CardView separate from the LinearLayout llVideoUnlock; the two ids are looked up and checked
   * independently.
   */
  @NonNull
  public final CardView llVideoUnlockCardview;

  /**
   * tLeft and tRight are typed as plain View, so any view class with ids t_left and t_right passes
   * the lookup.
   */
  @NonNull
  public final View tLeft;

  @NonNull
  public final View tRight;

  @NonNull
  public final TextView tTitle;

  @NonNull
  public final TextView tvVipOneDate;

  @NonNull
  public final TextView tvVipOnePrice;

  @NonNull
  public final TextView tvVipThreeAverage;

  @NonNull
  public final TextView tvVipThreeDate;

  @NonNull
  public final TextView tvVipThreePrice;

  @NonNull
  public final TextView tvVipTwoDate;

  @NonNull
  public final TextView tvVipTwoPrice;

  /**
   * Three parameters share ConstraintLayout and eight share TextView, so a swapped argument still
   * compiles but binds the wrong view; bind passes them in exactly this order, with btnVipThree
   * before btnVipTwo.
   */
  private DialogUnlockBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bgWhite,
      @NonNull ImageView btnClose, @NonNull ConstraintLayout btnVipOne,
      @NonNull ConstraintLayout btnVipThree, @NonNull ConstraintLayout btnVipTwo,
      @NonNull LinearLayout llVideoUnlock, @NonNull CardView llVideoUnlockCardview,
      @NonNull View tLeft, @NonNull View tRight, @NonNull TextView tTitle,
      @NonNull TextView tvVipOneDate, @NonNull TextView tvVipOnePrice,
      @NonNull TextView tvVipThreeAverage, @NonNull TextView tvVipThreeDate,
      @NonNull TextView tvVipThreePrice, @NonNull TextView tvVipTwoDate,
      @NonNull TextView tvVipTwoPrice) {
    this.rootView = rootView;
    this.bgWhite = bgWhite;
    this.btnClose = btnClose;
    this.btnVipOne = btnVipOne;
    this.btnVipThree = btnVipThree;
    this.btnVipTwo = btnVipTwo;
    this.llVideoUnlock = llVideoUnlock;
    this.llVideoUnlockCardview = llVideoUnlockCardview;
    this.tLeft = tLeft;
    this.tRight = tRight;
    this.tTitle = tTitle;
    this.tvVipOneDate = tvVipOneDate;
    this.tvVipOnePrice = tvVipOnePrice;
    this.tvVipThreeAverage = tvVipThreeAverage;
    this.tvVipThreeDate = tvVipThreeDate;
    this.tvVipThreePrice = tvVipThreePrice;
    this.tvVipTwoDate = tvVipTwoDate;
    this.tvVipTwoPrice = tvVipTwoPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets default layout params and stays detached until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the dialog_unlock root rather than the parent, which bind casts;
    // when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // Seventeen lookups from bg_white to tv_vip_two_price; layout ids use underscores while fields
    // use camel case, so ll_video_unlock_cardview fills llVideoUnlockCardview.
    missingId: {
      id = R.id.bg_white;
      LinearLayout bgWhite = ViewBindings.findChildViewById(rootView, id);
      if (bgWhite == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_vip_one;
      ConstraintLayout btnVipOne = ViewBindings.findChildViewById(rootView, id);
      if (btnVipOne == null) {
        break missingId;
      }

      id = R.id.btn_vip_three;
      ConstraintLayout btnVipThree = ViewBindings.findChildViewById(rootView, id);
      if (btnVipThree == null) {
        break missingId;
      }

      id = R.id.btn_vip_two;
      ConstraintLayout btnVipTwo = ViewBindings.findChildViewById(rootView, id);
      if (btnVipTwo == null) {
        break missingId;
      }

      id = R.id.ll_video_unlock;
      LinearLayout llVideoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (llVideoUnlock == null) {
        break missingId;
      }

      id = R.id.ll_video_unlock_cardview;
      CardView llVideoUnlockCardview = ViewBindings.findChildViewById(rootView, id);
      if (llVideoUnlockCardview == null) {
        break missingId;
      }

      id = R.id.t_left;
      View tLeft = ViewBindings.findChildViewById(rootView, id);
      if (tLeft == null) {
        break missingId;
      }

      id = R.id.t_right;
      View tRight = ViewBindings.findChildViewById(rootView, id);
      if (tRight == null) {
        break missingId;
      }

      id = R.id.t_title;
      TextView tTitle = ViewBindings.findChildViewById(rootView, id);
      if (tTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_one_date;
      TextView tvVipOneDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVipOneDate == null) {
        break missingId;
      }

      id = R.id.tv_vip_one_price;
      TextView tvVipOnePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipOnePrice == null) {
        break missingId;
      }

      // tv_vip_three_average has no counterpart for the one and two groups, so it is checked only
      // here.
      id = R.id.tv_vip_three_average;
      TextView tvVipThreeAverage = ViewBindings.findChildViewById(rootView, id);
      if (tvVipThreeAverage == null) {
        break missingId;
      }

      id = R.id.tv_vip_three_date;
      TextView tvVipThreeDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVipThreeDate == null) {
        break missingId;
      }

      id = R.id.tv_vip_three_price;
      TextView tvVipThreePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipThreePrice == null) {
        break missingId;
      }

      id = R.id.tv_vip_two_date;
      TextView tvVipTwoDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTwoDate == null) {
        break missingId;
      }

      id = R.id.tv_vip_two_price;
      TextView tvVipTwoPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTwoPrice == null) {
        break missingId;
      }

      return new DialogUnlockBinding((ConstraintLayout) rootView, bgWhite, btnClose, btnVipOne,
          btnVipThree, btnVipTwo, llVideoUnlock, llVideoUnlockCardview, tLeft, tRight, tTitle,
          tvVipOneDate, tvVipOnePrice, tvVipThreeAverage, tvVipThreeDate, tvVipThreePrice,
          tvVipTwoDate, tvVipTwoPrice);
    }
    // The reported name has the form package:id/entry, so an absent btn_close is reported as its
    // id name, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
