/*
 * Binds the custom_notification_guide_small layout to typed fields: inflate builds the view tree
 * from the layout resource and passes its root to bind. bind looks up eight child views by id and
 * hands them to the private constructor. bind is the only caller of that constructor and checks
 * each lookup first, so every field of a returned object is non-null. A missing view makes bind
 * throw rather than return a partial result.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

public final class CustomNotificationGuideSmallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSmallFive;

  @NonNull
  public final ImageView ivSmallFour;

  @NonNull
  public final ImageView ivSmallOne;

  @NonNull
  public final ImageView ivSmallThree;

  @NonNull
  public final ImageView ivSmallTwo;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextView tvTitle;

  private CustomNotificationGuideSmallBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivLogo, @NonNull ImageView ivSmallFive, @NonNull ImageView ivSmallFour,
      @NonNull ImageView ivSmallOne, @NonNull ImageView ivSmallThree,
      @NonNull ImageView ivSmallTwo, @NonNull RelativeLayout parentLayout,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.ivSmallFive = ivSmallFive;
    this.ivSmallFour = ivSmallFour;
    this.ivSmallOne = ivSmallOne;
    this.ivSmallThree = ivSmallThree;
    this.ivSmallTwo = ivSmallTwo;
    this.parentLayout = parentLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNotificationGuideSmallBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNotificationGuideSmallBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false always returns the layout's own root, which is what bind
    // needs; the parent, when given, only supplies layout parameters. Attaching is then done by
    // hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_notification_guide_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNotificationGuideSmallBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss: if iv_small_four and tv_title were
      // both absent, id would hold iv_small_four and only that name would reach the error.
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_small_five;
      ImageView ivSmallFive = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallFive == null) {
        break missingId;
      }

      id = R.id.iv_small_four;
      ImageView ivSmallFour = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallFour == null) {
        break missingId;
      }

      id = R.id.iv_small_one;
      ImageView ivSmallOne = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallOne == null) {
        break missingId;
      }

      id = R.id.iv_small_three;
      ImageView ivSmallThree = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallThree == null) {
        break missingId;
      }

      id = R.id.iv_small_two;
      ImageView ivSmallTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallTwo == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only succeeds when the layout root is a FrameLayout; any other root class makes this cast
      // throw ClassCastException.
      return new CustomNotificationGuideSmallBinding((FrameLayout) rootView, ivLogo, ivSmallFive,
          ivSmallFour, ivSmallOne, ivSmallThree, ivSmallTwo, parentLayout, tvTitle);
    }
    // Reached only by a break, so id is the lookup that failed; getResourceName turns it into a
    // name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
