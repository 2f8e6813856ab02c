/*
 * Binds the dialog_upgrade layout, a ConstraintLayout root with seven required children, to typed
 * final fields: the btnUpgrade TextView, two images, a ProgressBar and three more text views. The
 * inflate overloads produce the tree, bind checks each id in turn, and the private constructor
 * runs only once every lookup returned a view.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

public final class DialogUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnUpgrade;

  @NonNull
  public final ImageView picRocket;

  @NonNull
  public final ImageView picTitle;

  /**
   * The one ProgressBar here; the lookup casts to ProgressBar, so any other view class under
   * pro_upgrade makes bind throw ClassCastException.
   */
  @NonNull
  public final ProgressBar proUpgrade;

  @NonNull
  public final TextView tvMsg1;

  @NonNull
  public final TextView tvMsg2;

  @NonNull
  public final TextView tvTitle;

  private DialogUpgradeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnUpgrade,
      @NonNull ImageView picRocket, @NonNull ImageView picTitle, @NonNull ProgressBar proUpgrade,
      @NonNull TextView tvMsg1, @NonNull TextView tvMsg2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnUpgrade = btnUpgrade;
    this.picRocket = picRocket;
    this.picTitle = picTitle;
    this.proUpgrade = proUpgrade;
    this.tvMsg1 = tvMsg1;
    this.tvMsg2 = tvMsg2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets default layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the ConstraintLayout root itself rather than the parent, which
    // bind relies on when casting; addView then attaches it if asked, and that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // Order is btn_upgrade, pic_rocket, pic_title, pro_upgrade, tv_msg1, tv_msg2, tv_title; if
    // pic_title is the only absent child, id is left on pic_title and the exception names it.
    missingId: {
      id = R.id.btn_upgrade;
      TextView btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.pic_rocket;
      ImageView picRocket = ViewBindings.findChildViewById(rootView, id);
      if (picRocket == null) {
        break missingId;
      }

      id = R.id.pic_title;
      ImageView picTitle = ViewBindings.findChildViewById(rootView, id);
      if (picTitle == null) {
        break missingId;
      }

      id = R.id.pro_upgrade;
      ProgressBar proUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (proUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_msg1;
      TextView tvMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg1 == null) {
        break missingId;
      }

      id = R.id.tv_msg2;
      TextView tvMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogUpgradeBinding((ConstraintLayout) rootView, btnUpgrade, picRocket, picTitle,
          proUpgrade, tvMsg1, tvMsg2, tvTitle);
    }
    // The message joins the fixed prefix with the resource name, for example the prefix followed
    // by package:id/tv_msg2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
