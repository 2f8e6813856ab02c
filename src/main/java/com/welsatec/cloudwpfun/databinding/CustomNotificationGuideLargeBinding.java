/*
 * Binds the custom_notification_guide_large layout: a FrameLayout root holding a RelativeLayout, a
 * logo, a title and five numbered images. inflate inflates the layout, optionally adds it to
 * parent, and calls bind. bind looks up eight ids in a fixed order and throws a
 * NullPointerException naming the first one missing. When all eight are present, the views go to
 * the private constructor and are read afterwards through final public fields.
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

public final class CustomNotificationGuideLargeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The five large images are looked up in the order five, four, one, three, two, not by their
   * numbering; a layout missing both iv_large_one and iv_large_four reports iv_large_four.
   */
  @NonNull
  public final ImageView ivLargeFive;

  @NonNull
  public final ImageView ivLargeFour;

  @NonNull
  public final ImageView ivLargeOne;

  @NonNull
  public final ImageView ivLargeThree;

  @NonNull
  public final ImageView ivLargeTwo;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Typed as RelativeLayout, so the view under R.id.parent_layout must be one for the assignment
   * in bind to succeed.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextView tvTitle;

  private CustomNotificationGuideLargeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivLargeFive, @NonNull ImageView ivLargeFour, @NonNull ImageView ivLargeOne,
      @NonNull ImageView ivLargeThree, @NonNull ImageView ivLargeTwo, @NonNull ImageView ivLogo,
      @NonNull RelativeLayout parentLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLargeFive = ivLargeFive;
    this.ivLargeFour = ivLargeFour;
    this.ivLargeOne = ivLargeOne;
    this.ivLargeThree = ivLargeThree;
    this.ivLargeTwo = ivLargeTwo;
    this.ivLogo = ivLogo;
    this.parentLayout = parentLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNotificationGuideLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNotificationGuideLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_notification_guide_large, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNotificationGuideLargeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.iv_large_five;
      ImageView ivLargeFive = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeFive == null) {
        break missingId;
      }

      id = R.id.iv_large_four;
      ImageView ivLargeFour = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeFour == null) {
        break missingId;
      }

      id = R.id.iv_large_one;
      ImageView ivLargeOne = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeOne == null) {
        break missingId;
      }

      id = R.id.iv_large_three;
      ImageView ivLargeThree = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeThree == null) {
        break missingId;
      }

      id = R.id.iv_large_two;
      ImageView ivLargeTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeTwo == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means tv_title and the seven ids before it were all
      // found.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all eight lookups succeed, so a root of another
      // class throws ClassCastException only when the layout has every id.
      return new CustomNotificationGuideLargeBinding((FrameLayout) rootView, ivLargeFive,
          ivLargeFour, ivLargeOne, ivLargeThree, ivLargeTwo, ivLogo, parentLayout, tvTitle);
    }
    // Only the first missing id in lookup order is named, for example
    // "com.welsatec.cloudwpfun:id/iv_large_five".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
