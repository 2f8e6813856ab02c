/*
 * Binds item_production_list, rooted in a ConstraintLayout, to its four required children: two
 * RelativeLayouts and two ImageViews. Both inflate overloads lead to bind, which must find every
 * child before the private constructor runs, so no field of a returned binding is null.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

public final class ItemProductionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout addProductionLayout;

  @NonNull
  public final ImageView ivVideoLogo;

  @NonNull
  public final ImageView picImg;

  @NonNull
  public final RelativeLayout picLayout;

  private ItemProductionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout addProductionLayout, @NonNull ImageView ivVideoLogo,
      @NonNull ImageView picImg, @NonNull RelativeLayout picLayout) {
    this.rootView = rootView;
    this.addProductionLayout = addProductionLayout;
    this.ivVideoLogo = ivVideoLogo;
    this.picImg = picImg;
    this.picLayout = picLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductionListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent without attaching lets the root take layout params suited to parent; any
    // attaching is done by the next step.
    View root = inflater.inflate(R.layout.item_production_list, parent, false);
    // When this is true, parent must be non-null for addView to succeed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductionListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // On a break, id still holds the id whose lookup returned null; for example, if
    // add_production_layout is found but iv_video_logo is absent, id is R.id.iv_video_logo, and
    // pic_img and pic_layout are never searched.
    missingId: {
      id = R.id.add_production_layout;
      RelativeLayout addProductionLayout = ViewBindings.findChildViewById(rootView, id);
      if (addProductionLayout == null) {
        break missingId;
      }

      id = R.id.iv_video_logo;
      ImageView ivVideoLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoLogo == null) {
        break missingId;
      }

      id = R.id.pic_img;
      ImageView picImg = ViewBindings.findChildViewById(rootView, id);
      if (picImg == null) {
        break missingId;
      }

      id = R.id.pic_layout;
      RelativeLayout picLayout = ViewBindings.findChildViewById(rootView, id);
      if (picLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ItemProductionListBinding((ConstraintLayout) rootView, addProductionLayout,
          ivVideoLogo, picImg, picLayout);
    }
    // The resource name, not the number, of the missing id goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
