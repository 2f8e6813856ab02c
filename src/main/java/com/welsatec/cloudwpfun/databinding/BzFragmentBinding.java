/*
 * Binds the views of the bz_fragment layout to typed fields so callers can reach them without
 * repeated lookups. Either inflate overload inflates the layout and passes the root to bind. bind
 * looks up 27 child ids in a fixed order, stops at the first one that is absent and throws a
 * NullPointerException naming it. When every lookup succeeds, bind casts the root to
 * ConstraintLayout and hands all views to the private constructor, the only place the final fields
 * are set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welsatec.cloudwpfun.R;

/**
 * Each instance holds references found once at bind time; the fields are final, so a view swapped
 * into the hierarchy later is not reflected here.
 */
public final class BzFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout LayoutB;

  /**
   * Found under R.id.appbar_layout; snake-case ids map to camel-case field names, as they also do
   * for collapsingToolbarLayout, ivGotoTop, ivSettings2 and tvHot.
   */
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ImageView btnA1;

  @NonNull
  public final ImageView btnA2;

  @NonNull
  public final ImageView btnA3;

  @NonNull
  public final ImageView btnB1;

  @NonNull
  public final ImageView btnB2;

  @NonNull
  public final ImageView btnB3;

  @NonNull
  public final ImageView btnB4;

  @NonNull
  public final TextView btnDynamic;

  @NonNull
  public final TextView btnPic;

  @NonNull
  public final ImageView btnSearchHide;

  @NonNull
  public final ImageView btnSettingHide;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ImageView icSearch;

  /**
   * Typed as plain View, so bind accepts any view class under R.id.indiDynamic; indiPic is handled
   * the same way.
   */
  @NonNull
  public final View indiDynamic;

  @NonNull
  public final View indiPic;

  @NonNull
  public final ImageView ivGotoTop;

  @NonNull
  public final ImageView ivSettings2;

  @NonNull
  public final ConstraintLayout layoutA;

  @NonNull
  public final ConstraintLayout layoutBanner;

  @NonNull
  public final ConstraintLayout layoutSearch;

  @NonNull
  public final ConstraintLayout layoutTab;

  @NonNull
  public final RecyclerView rvHot;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so bind is the only way to build an instance; bind passes only views it has checked
   * for null, in this parameter order.
   */
  private BzFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout LayoutB,
      @NonNull AppBarLayout appbarLayout, @NonNull ImageView btnA1, @NonNull ImageView btnA2,
      @NonNull ImageView btnA3, @NonNull ImageView btnB1, @NonNull ImageView btnB2,
      @NonNull ImageView btnB3, @NonNull ImageView btnB4, @NonNull TextView btnDynamic,
      @NonNull TextView btnPic, @NonNull ImageView btnSearchHide, @NonNull ImageView btnSettingHide,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull ImageView icSearch,
      @NonNull View indiDynamic, @NonNull View indiPic, @NonNull ImageView ivGotoTop,
      @NonNull ImageView ivSettings2, @NonNull ConstraintLayout layoutA,
      @NonNull ConstraintLayout layoutBanner, @NonNull ConstraintLayout layoutSearch,
      @NonNull ConstraintLayout layoutTab, @NonNull RecyclerView rvHot, @NonNull TextView tvHot,
      @NonNull TextView tvSearch, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.LayoutB = LayoutB;
    this.appbarLayout = appbarLayout;
    this.btnA1 = btnA1;
    this.btnA2 = btnA2;
    this.btnA3 = btnA3;
    this.btnB1 = btnB1;
    this.btnB2 = btnB2;
    this.btnB3 = btnB3;
    this.btnB4 = btnB4;
    this.btnDynamic = btnDynamic;
    this.btnPic = btnPic;
    this.btnSearchHide = btnSearchHide;
    this.btnSettingHide = btnSettingHide;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.icSearch = icSearch;
    this.indiDynamic = indiDynamic;
    this.indiPic = indiPic;
    this.ivGotoTop = ivGotoTop;
    this.ivSettings2 = ivSettings2;
    this.layoutA = layoutA;
    this.layoutBanner = layoutBanner;
    this.layoutSearch = layoutSearch;
    this.layoutTab = layoutTab;
    this.rvHot = rvHot;
    this.tvHot = tvHot;
    this.tvSearch = tvSearch;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was passed to bind, the top of the inflated hierarchy, not any of the
    // child fields.
    return rootView;
  }

  @NonNull
  public static BzFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root is inflated on its own and never added
    // to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BzFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; parent only
    // supplies layout params here, and attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.bz_fragment, parent, false);
    // attachToParent true needs a non-null parent; with null, parent.addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so a missing view throws while the root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static BzFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below, so reaching the return
    // means all 27 views were found.
    missingId: {
      id = R.id.LayoutB;
      // findChildViewById yields null when nothing under rootView has the id; a view of the wrong
      // class instead throws ClassCastException at this assignment, because the generic result is
      // cast to the local's type.
      ConstraintLayout LayoutB = ViewBindings.findChildViewById(rootView, id);
      if (LayoutB == null) {
        break missingId;
      }

      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.btnA1;
      ImageView btnA1 = ViewBindings.findChildViewById(rootView, id);
      if (btnA1 == null) {
        break missingId;
      }

      id = R.id.btnA2;
      ImageView btnA2 = ViewBindings.findChildViewById(rootView, id);
      if (btnA2 == null) {
        break missingId;
      }

      id = R.id.btnA3;
      ImageView btnA3 = ViewBindings.findChildViewById(rootView, id);
      if (btnA3 == null) {
        break missingId;
      }

      id = R.id.btnB1;
      ImageView btnB1 = ViewBindings.findChildViewById(rootView, id);
      if (btnB1 == null) {
        break missingId;
      }

      id = R.id.btnB2;
      ImageView btnB2 = ViewBindings.findChildViewById(rootView, id);
      if (btnB2 == null) {
        break missingId;
      }

      id = R.id.btnB3;
      ImageView btnB3 = ViewBindings.findChildViewById(rootView, id);
      if (btnB3 == null) {
        break missingId;
      }

      id = R.id.btnB4;
      ImageView btnB4 = ViewBindings.findChildViewById(rootView, id);
      if (btnB4 == null) {
        break missingId;
      }

      id = R.id.btnDynamic;
      TextView btnDynamic = ViewBindings.findChildViewById(rootView, id);
      if (btnDynamic == null) {
        break missingId;
      }

      id = R.id.btnPic;
      TextView btnPic = ViewBindings.findChildViewById(rootView, id);
      if (btnPic == null) {
        break missingId;
      }

      id = R.id.btnSearchHide;
      ImageView btnSearchHide = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchHide == null) {
        break missingId;
      }

      id = R.id.btnSettingHide;
      ImageView btnSettingHide = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingHide == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.icSearch;
      ImageView icSearch = ViewBindings.findChildViewById(rootView, id);
      if (icSearch == null) {
        break missingId;
      }

      id = R.id.indiDynamic;
      View indiDynamic = ViewBindings.findChildViewById(rootView, id);
      if (indiDynamic == null) {
        break missingId;
      }

      id = R.id.indiPic;
      View indiPic = ViewBindings.findChildViewById(rootView, id);
      if (indiPic == null) {
        break missingId;
      }

      id = R.id.iv_goto_top;
      ImageView ivGotoTop = ViewBindings.findChildViewById(rootView, id);
      if (ivGotoTop == null) {
        break missingId;
      }

      id = R.id.iv_settings2;
      ImageView ivSettings2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings2 == null) {
        break missingId;
      }

      id = R.id.layoutA;
      ConstraintLayout layoutA = ViewBindings.findChildViewById(rootView, id);
      if (layoutA == null) {
        break missingId;
      }

      id = R.id.layoutBanner;
      ConstraintLayout layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      ConstraintLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layoutTab;
      ConstraintLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.rvHot;
      RecyclerView rvHot = ViewBindings.findChildViewById(rootView, id);
      if (rvHot == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView tvHot = ViewBindings.findChildViewById(rootView, id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Must be the androidx.viewpager ViewPager imported above; a different pager class fails the
      // cast.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after every lookup passes, so a missing id is reported before any
      // ClassCastException for a root that is not a ConstraintLayout.
      return new BzFragmentBinding((ConstraintLayout) rootView, LayoutB, appbarLayout, btnA1, btnA2,
          btnA3, btnB1, btnB2, btnB3, btnB4, btnDynamic, btnPic, btnSearchHide, btnSettingHide,
          collapsingToolbarLayout, icSearch, indiDynamic, indiPic, ivGotoTop, ivSettings2, layoutA,
          layoutBanner, layoutSearch, layoutTab, rvHot, tvHot, tvSearch, viewPager);
    }
    // If btnA1 and viewPager are both missing, only btnA1 is reported, because lookup stops at the
    // first gap. The text reads like "Missing required view with ID:
    // com.welsatec.cloudwpfun:id/btnA1".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull contract of bind and of both inflate overloads; no binding
    // is ever returned with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
