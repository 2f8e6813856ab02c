/*
 * Holds typed references to thirty-five views of the activity_permission layout so callers can
 * reach them without repeated lookups. Both inflate overloads build the view tree from that layout
 * and pass its root to bind. bind looks up each child view by resource id in a fixed order and
 * hands the results to the private constructor, which only stores them. If any required id is
 * absent, bind stops at the first missing one and throws rather than returning a partly filled
 * binding, so a binding that exists has every field set.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

public final class ActivityPermissionBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it is given to NestedScrollView, so a layout
   * whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView accessibilityImageView2;

  @NonNull
  public final TextView accessibilityTip1;

  @NonNull
  public final TextView accessibilityTip2;

  @NonNull
  public final ImageView aliveImageView2;

  @NonNull
  public final TextView aliveTip1;

  @NonNull
  public final TextView aliveTip2;

  @NonNull
  public final ImageView backgroundImageView2;

  @NonNull
  public final TextView backgroundTip1;

  @NonNull
  public final TextView backgroundTip2;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView btnPermissionGuide;

  @NonNull
  public final LinearLayout btnPreview;

  @NonNull
  public final ImageView floatingImageView2;

  @NonNull
  public final TextView floatingTip1;

  @NonNull
  public final TextView floatingTip2;

  @NonNull
  public final ImageView ivBack;

  /**
   * ViewBindings.findChildViewById is generic, so the declared ConstraintLayout type decides the
   * cast. If one of these ids sits on a view of another class, bind fails with a
   * ClassCastException rather than a null break.
   */
  @NonNull
  public final ConstraintLayout layoutAccessibility;

  @NonNull
  public final ConstraintLayout layoutAlive;

  @NonNull
  public final ConstraintLayout layoutBackground;

  @NonNull
  public final ConstraintLayout layoutFloat;

  @NonNull
  public final ConstraintLayout layoutLock;

  @NonNull
  public final ConstraintLayout layoutPower;

  @NonNull
  public final ImageView lockImageView2;

  @NonNull
  public final TextView lockTip1;

  @NonNull
  public final TextView lockTip2;

  @NonNull
  public final ImageView powerImageView2;

  @NonNull
  public final TextView powerTip1;

  @NonNull
  public final TextView powerTip2;

  @NonNull
  public final TextView tvIgnoreBattery;

  @NonNull
  public final TextView tvKeepAlive;

  @NonNull
  public final TextView tvOpenAccessibility;

  @NonNull
  public final TextView tvOpenBackground;

  @NonNull
  public final TextView tvOpenFloating;

  @NonNull
  public final TextView tvOpenLockScreen;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so instances only come from bind, which passes views that were all found under the
   * same root and checked for null.
   */
  private ActivityPermissionBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView accessibilityImageView2, @NonNull TextView accessibilityTip1,
      @NonNull TextView accessibilityTip2, @NonNull ImageView aliveImageView2,
      @NonNull TextView aliveTip1, @NonNull TextView aliveTip2,
      @NonNull ImageView backgroundImageView2, @NonNull TextView backgroundTip1,
      @NonNull TextView backgroundTip2, @NonNull TextView btnOk, @NonNull ImageView btnPermissionGuide,
      @NonNull LinearLayout btnPreview, @NonNull ImageView floatingImageView2,
      @NonNull TextView floatingTip1, @NonNull TextView floatingTip2, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout layoutAccessibility, @NonNull ConstraintLayout layoutAlive,
      @NonNull ConstraintLayout layoutBackground, @NonNull ConstraintLayout layoutFloat,
      @NonNull ConstraintLayout layoutLock, @NonNull ConstraintLayout layoutPower,
      @NonNull ImageView lockImageView2, @NonNull TextView lockTip1, @NonNull TextView lockTip2,
      @NonNull ImageView powerImageView2, @NonNull TextView powerTip1, @NonNull TextView powerTip2,
      @NonNull TextView tvIgnoreBattery, @NonNull TextView tvKeepAlive,
      @NonNull TextView tvOpenAccessibility, @NonNull TextView tvOpenBackground,
      @NonNull TextView tvOpenFloating, @NonNull TextView tvOpenLockScreen, @NonNull TextView tvTip) {
    // Plain assignment in parameter order; the views are stored as given and not inspected here.
    this.rootView = rootView;
    this.accessibilityImageView2 = accessibilityImageView2;
    this.accessibilityTip1 = accessibilityTip1;
    this.accessibilityTip2 = accessibilityTip2;
    this.aliveImageView2 = aliveImageView2;
    this.aliveTip1 = aliveTip1;
    this.aliveTip2 = aliveTip2;
    this.backgroundImageView2 = backgroundImageView2;
    this.backgroundTip1 = backgroundTip1;
    this.backgroundTip2 = backgroundTip2;
    this.btnOk = btnOk;
    this.btnPermissionGuide = btnPermissionGuide;
    this.btnPreview = btnPreview;
    this.floatingImageView2 = floatingImageView2;
    this.floatingTip1 = floatingTip1;
    this.floatingTip2 = floatingTip2;
    this.ivBack = ivBack;
    this.layoutAccessibility = layoutAccessibility;
    this.layoutAlive = layoutAlive;
    this.layoutBackground = layoutBackground;
    this.layoutFloat = layoutFloat;
    this.layoutLock = layoutLock;
    this.layoutPower = layoutPower;
    this.lockImageView2 = lockImageView2;
    this.lockTip1 = lockTip1;
    this.lockTip2 = lockTip2;
    this.powerImageView2 = powerImageView2;
    this.powerTip1 = powerTip1;
    this.powerTip2 = powerTip2;
    this.tvIgnoreBattery = tvIgnoreBattery;
    this.tvKeepAlive = tvKeepAlive;
    this.tvOpenAccessibility = tvOpenAccessibility;
    this.tvOpenBackground = tvOpenBackground;
    this.tvOpenFloating = tvOpenFloating;
    this.tvOpenLockScreen = tvOpenLockScreen;
    this.tvTip = tvTip;
  }

  /**
   * Returns the same view that was passed to bind, which is the top of the inflated tree when an
   * inflate overload is used.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root gets no layout params from a parent and
   * is not attached anywhere.
   */
  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Creates the view tree from activity_permission and binds it. When a parent is given,
   * LayoutInflater uses it to generate the root's layout params, but attaching is done separately
   * below. attachToParent true needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater.inflate would return the parent
    // instead of the layout's own root, and bind needs that layout root.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    // Adding the view after inflating keeps root pointing at the layout's top view while still
    // attaching it when the caller asks.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id in the new tree surfaces from bind as a NullPointerException, so inflate either
    // returns a complete binding or throws.
    return bind(root);
  }

  /**
   * Builds the binding only when all thirty-five lookups under rootView succeed. rootView must be
   * the root of an activity_permission tree, which is a NestedScrollView.
   */
  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // The labelled block serves as a jump target. A failed lookup breaks out of it, which skips
    // the constructor call, and control falls through to the error path after the block.
    missingId: {
      // The id is assigned before each lookup so that, on failure, it holds exactly the missing
      // id. For example, if accessibility_imageView2 and accessibility_tip1 exist but
      // accessibility_tip2 does not, the third lookup returns null and the break leaves id set to
      // R.id.accessibility_tip2.
      id = R.id.accessibility_imageView2;
      ImageView accessibilityImageView2 = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this id exists under rootView. The remaining lookups are
      // skipped, so only the first missing id in this order is ever reported.
      if (accessibilityImageView2 == null) {
        break missingId;
      }

      id = R.id.accessibility_tip1;
      TextView accessibilityTip1 = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityTip1 == null) {
        break missingId;
      }

      id = R.id.accessibility_tip2;
      TextView accessibilityTip2 = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityTip2 == null) {
        break missingId;
      }

      id = R.id.alive_imageView2;
      ImageView aliveImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (aliveImageView2 == null) {
        break missingId;
      }

      id = R.id.alive_tip1;
      TextView aliveTip1 = ViewBindings.findChildViewById(rootView, id);
      if (aliveTip1 == null) {
        break missingId;
      }

      id = R.id.alive_tip2;
      TextView aliveTip2 = ViewBindings.findChildViewById(rootView, id);
      if (aliveTip2 == null) {
        break missingId;
      }

      id = R.id.background_imageView2;
      ImageView backgroundImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView2 == null) {
        break missingId;
      }

      id = R.id.background_tip1;
      TextView backgroundTip1 = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTip1 == null) {
        break missingId;
      }

      id = R.id.background_tip2;
      TextView backgroundTip2 = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTip2 == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnPermissionGuide;
      ImageView btnPermissionGuide = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissionGuide == null) {
        break missingId;
      }

      id = R.id.btnPreview;
      // btnPreview is bound as a LinearLayout, because the generic lookup casts to whatever type
      // the local variable declares.
      LinearLayout btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.floating_imageView2;
      ImageView floatingImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (floatingImageView2 == null) {
        break missingId;
      }

      id = R.id.floating_tip1;
      TextView floatingTip1 = ViewBindings.findChildViewById(rootView, id);
      if (floatingTip1 == null) {
        break missingId;
      }

      id = R.id.floating_tip2;
      TextView floatingTip2 = ViewBindings.findChildViewById(rootView, id);
      if (floatingTip2 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutAccessibility;
      ConstraintLayout layoutAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccessibility == null) {
        break missingId;
      }

      id = R.id.layoutAlive;
      ConstraintLayout layoutAlive = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlive == null) {
        break missingId;
      }

      id = R.id.layoutBackground;
      ConstraintLayout layoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackground == null) {
        break missingId;
      }

      id = R.id.layoutFloat;
      ConstraintLayout layoutFloat = ViewBindings.findChildViewById(rootView, id);
      if (layoutFloat == null) {
        break missingId;
      }

      id = R.id.layoutLock;
      ConstraintLayout layoutLock = ViewBindings.findChildViewById(rootView, id);
      if (layoutLock == null) {
        break missingId;
      }

      id = R.id.layoutPower;
      ConstraintLayout layoutPower = ViewBindings.findChildViewById(rootView, id);
      if (layoutPower == null) {
        break missingId;
      }

      id = R.id.lock_imageView2;
      ImageView lockImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (lockImageView2 == null) {
        break missingId;
      }

      id = R.id.lock_tip1;
      TextView lockTip1 = ViewBindings.findChildViewById(rootView, id);
      if (lockTip1 == null) {
        break missingId;
      }

      id = R.id.lock_tip2;
      TextView lockTip2 = ViewBindings.findChildViewById(rootView, id);
      if (lockTip2 == null) {
        break missingId;
      }

      id = R.id.power_imageView2;
      ImageView powerImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (powerImageView2 == null) {
        break missingId;
      }

      id = R.id.power_tip1;
      TextView powerTip1 = ViewBindings.findChildViewById(rootView, id);
      if (powerTip1 == null) {
        break missingId;
      }

      id = R.id.power_tip2;
      TextView powerTip2 = ViewBindings.findChildViewById(rootView, id);
      if (powerTip2 == null) {
        break missingId;
      }

      id = R.id.tv_ignore_battery;
      TextView tvIgnoreBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnoreBattery == null) {
        break missingId;
      }

      id = R.id.tv_keep_alive;
      TextView tvKeepAlive = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepAlive == null) {
        break missingId;
      }

      id = R.id.tv_open_accessibility;
      TextView tvOpenAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenAccessibility == null) {
        break missingId;
      }

      id = R.id.tv_open_background;
      TextView tvOpenBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenBackground == null) {
        break missingId;
      }

      id = R.id.tv_open_floating;
      TextView tvOpenFloating = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenFloating == null) {
        break missingId;
      }

      id = R.id.tv_open_lock_screen;
      TextView tvOpenLockScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenLockScreen == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means all thirty-five views were found.
      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The only normal exit. rootView is cast to NestedScrollView here, after all the lookups, so
      // a wrong root type is only detected once every id has been found.
      return new ActivityPermissionBinding((NestedScrollView) rootView, accessibilityImageView2,
          accessibilityTip1, accessibilityTip2, aliveImageView2, aliveTip1, aliveTip2,
          backgroundImageView2, backgroundTip1, backgroundTip2, btnOk, btnPermissionGuide,
          btnPreview, floatingImageView2, floatingTip1, floatingTip2, ivBack, layoutAccessibility,
          layoutAlive, layoutBackground, layoutFloat, layoutLock, layoutPower, lockImageView2,
          lockTip1, lockTip2, powerImageView2, powerTip1, powerTip2, tvIgnoreBattery, tvKeepAlive,
          tvOpenAccessibility, tvOpenBackground, tvOpenFloating, tvOpenLockScreen, tvTip);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a binding with absent views. The
    // message looks like "Missing required view with ID: " followed by a name such as
    // <package>:id/tv_tip.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
