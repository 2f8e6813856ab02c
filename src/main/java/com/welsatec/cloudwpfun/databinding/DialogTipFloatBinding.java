/*
 * Binds the dialog_tip_float layout, a FrameLayout root with ten required children, to typed final
 * fields. Both inflate overloads end in bind, which looks up each id in turn and builds the
 * binding only after all ten are found; otherwise it throws with the resource name of the first
 * missing one. The divider and head fields are typed as plain View, so any view class with those
 * ids satisfies the lookup, while every other child is cast to its declared class as it is
 * assigned.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

public final class DialogTipFloatBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the view passed to bind after that view is cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final View divider;

  @NonNull
  public final View head;

  @NonNull
  public final ImageView icSec;

  @NonNull
  public final ImageView ivFinger1;

  @NonNull
  public final ConstraintLayout layoutSec0;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvSecName;

  @NonNull
  public final TextView tvSecTitle;

  @NonNull
  public final TextView tvTitle;

  private DialogTipFloatBinding(@NonNull FrameLayout rootView, @NonNull TextView btnOk,
      @NonNull View divider, @NonNull View head, @NonNull ImageView icSec,
      @NonNull ImageView ivFinger1, @NonNull ConstraintLayout layoutSec0, @NonNull TextView tvDesc,
      @NonNull TextView tvSecName, @NonNull TextView tvSecTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.divider = divider;
    this.head = head;
    this.icSec = icSec;
    this.ivFinger1 = ivFinger1;
    this.layoutSec0 = layoutSec0;
    this.tvDesc = tvDesc;
    this.tvSecName = tvSecName;
    this.tvSecTitle = tvSecTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipFloatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means default layout params and no attachment; the caller decides where the root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false returns the layout's own root rather than
    // the parent, which bind needs because it casts that root to FrameLayout.
    View root = inflater.inflate(R.layout.dialog_tip_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipFloatBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // Ten lookups in field order from btnOk to tvTitle; if layoutSec0 and tvDesc are both absent,
    // checking stops at layoutSec0 and that id is the one reported.
    missingId: {
      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.icSec;
      ImageView icSec = ViewBindings.findChildViewById(rootView, id);
      if (icSec == null) {
        break missingId;
      }

      id = R.id.ivFinger1;
      ImageView ivFinger1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFinger1 == null) {
        break missingId;
      }

      id = R.id.layoutSec0;
      ConstraintLayout layoutSec0 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSec0 == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvSecName;
      TextView tvSecName = ViewBindings.findChildViewById(rootView, id);
      if (tvSecName == null) {
        break missingId;
      }

      id = R.id.tvSecTitle;
      TextView tvSecTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogTipFloatBinding((FrameLayout) rootView, btnOk, divider, head, icSec,
          ivFinger1, layoutSec0, tvDesc, tvSecName, tvSecTitle, tvTitle);
    }
    // getResourceName throws Resources.NotFoundException for an id these resources do not know,
    // and that exception would then surface instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
