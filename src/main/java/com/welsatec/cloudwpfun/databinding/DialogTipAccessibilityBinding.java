/*
 * Binds the dialog_tip_accessibility layout, a ConstraintLayout root with eight required children,
 * to typed final fields so callers skip repeated view lookups. Both inflate overloads build the
 * view tree and pass it to bind, which looks up every child id in turn and calls the private
 * constructor only once all eight are found. A missing child ends in a NullPointerException that
 * names the first absent id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

public final class DialogTipAccessibilityBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout, so a layout with any other root
   * class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView ivFinger1;

  @NonNull
  public final ImageView ivFinger2;

  @NonNull
  public final LinearLayout layoutSec1;

  @NonNull
  public final LinearLayout layoutSec2;

  @NonNull
  public final TextView tvSecTitle1;

  @NonNull
  public final TextView tvSecTitle2;

  @NonNull
  public final TextView tvTitle;

  private DialogTipAccessibilityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnOk,
      @NonNull ImageView ivFinger1, @NonNull ImageView ivFinger2, @NonNull LinearLayout layoutSec1,
      @NonNull LinearLayout layoutSec2, @NonNull TextView tvSecTitle1,
      @NonNull TextView tvSecTitle2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivFinger1 = ivFinger1;
    this.ivFinger2 = ivFinger2;
    this.layoutSec1 = layoutSec1;
    this.layoutSec2 = layoutSec2;
    this.tvSecTitle1 = tvSecTitle1;
    this.tvSecTitle2 = tvSecTitle2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipAccessibilityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets default layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipAccessibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, which bind casts, rather
    // than the parent; the parent still shapes the root's layout params, and a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_tip_accessibility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipAccessibilityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // Lookups follow field order, btnOk first and tvTitle last; id always holds the id being
    // checked, so if ivFinger2 and tvTitle are both absent, the break at ivFinger2 leaves id on
    // that one and it is the one reported.
    missingId: {
      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ivFinger1;
      ImageView ivFinger1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFinger1 == null) {
        break missingId;
      }

      id = R.id.ivFinger2;
      ImageView ivFinger2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFinger2 == null) {
        break missingId;
      }

      id = R.id.layoutSec1;
      LinearLayout layoutSec1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSec1 == null) {
        break missingId;
      }

      id = R.id.layoutSec2;
      LinearLayout layoutSec2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSec2 == null) {
        break missingId;
      }

      id = R.id.tvSecTitle1;
      TextView tvSecTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSecTitle1 == null) {
        break missingId;
      }

      id = R.id.tvSecTitle2;
      TextView tvSecTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSecTitle2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogTipAccessibilityBinding((ConstraintLayout) rootView, btnOk, ivFinger1,
          ivFinger2, layoutSec1, layoutSec2, tvSecTitle1, tvSecTitle2, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
