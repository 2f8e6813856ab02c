/*
 * Wraps one inflated layout so callers reach its root and five child views through typed fields
 * instead of repeated lookups. Both inflate overloads end in bind, which checks every required
 * child before the private constructor runs, so a built instance never holds a null field. A
 * missing child stops construction with a NullPointerException naming that id, and a root that is
 * not a ConstraintLayout fails the cast in bind.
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

public final class ItemGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBlurBg;

  @NonNull
  public final ImageView imgCenter;

  @NonNull
  public final TextView tvJump;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSetup;

  /**
   * Private so the only way in is bind, which has already confirmed that each argument is
   * non-null.
   */
  private ItemGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgBlurBg,
      @NonNull ImageView imgCenter, @NonNull TextView tvJump, @NonNull TextView tvNext,
      @NonNull TextView tvSetup) {
    this.rootView = rootView;
    this.imgBlurBg = imgBlurBg;
    this.imgCenter = imgCenter;
    this.tvJump = tvJump;
    this.tvNext = tvNext;
    this.tvSetup = tvSetup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout attributes have no container to build layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but never attaches here, so parent only supplies layout params and
    // attaching is done separately below. If attachToParent is true and parent is null, addView
    // throws.
    View root = inflater.inflate(R.layout.item_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.img_blur_bg;
      ImageView imgBlurBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBlurBg == null) {
        break missingId;
      }

      // Lookups stop at the first null, so if img_center and tv_next are both absent the message
      // names img_center.
      id = R.id.img_center;
      ImageView imgCenter = ViewBindings.findChildViewById(rootView, id);
      if (imgCenter == null) {
        break missingId;
      }

      id = R.id.tv_jump;
      TextView tvJump = ViewBindings.findChildViewById(rootView, id);
      if (tvJump == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_setup;
      TextView tvSetup = ViewBindings.findChildViewById(rootView, id);
      if (tvSetup == null) {
        break missingId;
      }

      return new ItemGuideBinding((ConstraintLayout) rootView, imgBlurBg, imgCenter, tvJump, tvNext,
          tvSetup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
