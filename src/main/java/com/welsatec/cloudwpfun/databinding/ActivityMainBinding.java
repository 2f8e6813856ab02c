package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

/**
 * View binding for R.layout.activity_main: the tab container over the bottom tab bar, and the two
 * coupon buttons.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCoupon;

  @NonNull
  public final ImageView btnMemberCoupon;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout flTab;

  @NonNull
  public final RecyclerView rvTab;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnCoupon,
      @NonNull ImageView btnMemberCoupon, @NonNull FrameLayout container,
      @NonNull FrameLayout flTab, @NonNull RecyclerView rvTab) {
    this.rootView = rootView;
    this.btnCoupon = btnCoupon;
    this.btnMemberCoupon = btnMemberCoupon;
    this.container = container;
    this.flTab = flTab;
    this.rvTab = rvTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that the layout lacks.
    int id;
    missingId: {
      id = R.id.btn_coupon;
      ImageView btnCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnCoupon == null) {
        break missingId;
      }

      id = R.id.btn_member_coupon;
      ImageView btnMemberCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnMemberCoupon == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fl_tab;
      FrameLayout flTab = ViewBindings.findChildViewById(rootView, id);
      if (flTab == null) {
        break missingId;
      }

      id = R.id.rv_tab;
      RecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
      if (rvTab == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, btnCoupon, btnMemberCoupon,
          container, flTab, rvTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
