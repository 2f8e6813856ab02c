/*
 * Gives typed access to the dialog_banner_guide layout: inflate creates the views, and bind finds
 * seven children by id. bind fails fast with the resource name of the first child it cannot find.
 * An instance exists only after every lookup has succeeded, so the public fields and the
 * ConstraintLayout root are all non-null for its lifetime.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welsatec.cloudwpfun.R;

public final class DialogBannerGuideBinding implements ViewBinding {
  /**
   * getRoot returns this as ConstraintLayout, the class bind casts the inflated root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout inLl;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivLightDots;

  @NonNull
  public final RelativeLayout rlDots;

  @NonNull
  public final TextView tvEnter;

  @NonNull
  public final TextView tvJump;

  @NonNull
  public final ViewPager vp;

  /**
   * Private; reachable only through bind after all seven lookups have succeeded.
   */
  private DialogBannerGuideBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout inLl,
      @NonNull ImageView iv, @NonNull ImageView ivLightDots, @NonNull RelativeLayout rlDots,
      @NonNull TextView tvEnter, @NonNull TextView tvJump, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.inLl = inLl;
    this.iv = iv;
    this.ivLightDots = ivLightDots;
    this.rlDots = rlDots;
    this.tvEnter = tvEnter;
    this.tvJump = tvJump;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBannerGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root keeps no container layout parameters and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBannerGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. Attachment happens through addView, so the
    // value passed to bind is the layout root, not the parent. attachToParent true requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.dialog_banner_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBannerGuideBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Each id is stored before its search, so a break leaves the failing one in id. With in_ll
      // present but iv absent, the error names iv and later views are never searched.
      id = R.id.in_ll;
      LinearLayout inLl = ViewBindings.findChildViewById(rootView, id);
      if (inLl == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_light_dots;
      ImageView ivLightDots = ViewBindings.findChildViewById(rootView, id);
      if (ivLightDots == null) {
        break missingId;
      }

      id = R.id.rl_dots;
      RelativeLayout rlDots = ViewBindings.findChildViewById(rootView, id);
      if (rlDots == null) {
        break missingId;
      }

      id = R.id.tv_enter;
      TextView tvEnter = ViewBindings.findChildViewById(rootView, id);
      if (tvEnter == null) {
        break missingId;
      }

      id = R.id.tv_jump;
      TextView tvJump = ViewBindings.findChildViewById(rootView, id);
      if (tvJump == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another class throws ClassCastException here.
      return new DialogBannerGuideBinding((ConstraintLayout) rootView, inLl, iv, ivLightDots,
          rlDots, tvEnter, tvJump, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
