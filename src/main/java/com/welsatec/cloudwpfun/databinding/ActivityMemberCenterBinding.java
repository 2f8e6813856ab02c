/*
 * Binds the views of the activity_member_center layout: a ConstraintLayout root holding an app bar
 * with a collapsing toolbar, ten ImageViews, a RecyclerView, a Toolbar and three TextViews.
 * Callers either inflate the layout through one of the two inflate overloads or pass an already
 * inflated root to bind. Both paths end in bind, which looks up all seventeen child views by id
 * and hands them to the private constructor. The instance holds only final references, so it
 * reflects the tree found at bind time and never searches it again.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welsatec.cloudwpfun.R;

public final class ActivityMemberCenterBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as ConstraintLayout rather
   * than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ImageView ivActivitiesCenter;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCallTemplateVipFlag;

  @NonNull
  public final ImageView ivNoVipFlag;

  @NonNull
  public final ImageView ivPilipalaRights;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final ImageView ivSkinChargeVipFlag;

  @NonNull
  public final ImageView ivSuperVipFlag;

  @NonNull
  public final ImageView ivWpAvatarVipFlag;

  @NonNull
  public final RecyclerView saleRv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvSale;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found in the tree; the constructor itself stores the references without any checks.
   */
  private ActivityMemberCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull ImageView ivActivitiesCenter, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivBack, @NonNull ImageView ivCallTemplateVipFlag,
      @NonNull ImageView ivNoVipFlag, @NonNull ImageView ivPilipalaRights,
      @NonNull ImageView ivShadow, @NonNull ImageView ivSkinChargeVipFlag,
      @NonNull ImageView ivSuperVipFlag, @NonNull ImageView ivWpAvatarVipFlag,
      @NonNull RecyclerView saleRv, @NonNull Toolbar toolbar, @NonNull TextView tvNickname,
      @NonNull TextView tvOrder, @NonNull TextView tvSale) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.ivActivitiesCenter = ivActivitiesCenter;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivCallTemplateVipFlag = ivCallTemplateVipFlag;
    this.ivNoVipFlag = ivNoVipFlag;
    this.ivPilipalaRights = ivPilipalaRights;
    this.ivShadow = ivShadow;
    this.ivSkinChargeVipFlag = ivSkinChargeVipFlag;
    this.ivSuperVipFlag = ivSuperVipFlag;
    this.ivWpAvatarVipFlag = ivWpAvatarVipFlag;
    this.saleRv = saleRv;
    this.toolbar = toolbar;
    this.tvNickname = tvNickname;
    this.tvOrder = tvOrder;
    this.tvSale = tvSale;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root element's layout_
    // attributes against; use the three-argument overload when the eventual container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params for the root
    // from parent while still returning the layout root; with true it would return parent, and
    // bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_member_center, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberCenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path below while id still
    // holds the id being searched for; reaching the return means all seventeen views were found.
    missingId: {
      id = R.id.appbar_layout;
      // findChildViewById returns null when no view under rootView carries the id; a view of
      // another class under this id fails with ClassCastException at this assignment instead.
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.iv_activities_center;
      ImageView ivActivitiesCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivActivitiesCenter == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_call_template_vip_flag;
      ImageView ivCallTemplateVipFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivCallTemplateVipFlag == null) {
        break missingId;
      }

      id = R.id.iv_no_vip_flag;
      ImageView ivNoVipFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivNoVipFlag == null) {
        break missingId;
      }

      id = R.id.iv_pilipala_rights;
      ImageView ivPilipalaRights = ViewBindings.findChildViewById(rootView, id);
      if (ivPilipalaRights == null) {
        break missingId;
      }

      id = R.id.iv_shadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.iv_skin_charge_vip_flag;
      ImageView ivSkinChargeVipFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivSkinChargeVipFlag == null) {
        break missingId;
      }

      id = R.id.iv_super_vip_flag;
      ImageView ivSuperVipFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivSuperVipFlag == null) {
        break missingId;
      }

      id = R.id.iv_wp_avatar_vip_flag;
      ImageView ivWpAvatarVipFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivWpAvatarVipFlag == null) {
        break missingId;
      }

      id = R.id.sale_rv;
      RecyclerView saleRv = ViewBindings.findChildViewById(rootView, id);
      if (saleRv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_sale;
      TextView tvSale = ViewBindings.findChildViewById(rootView, id);
      if (tvSale == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a ConstraintLayout; calling bind on
      // any other kind of root throws ClassCastException.
      return new ActivityMemberCenterBinding((ConstraintLayout) rootView, appbarLayout,
          collapsingToolbarLayout, ivActivitiesCenter, ivAvatar, ivBack, ivCallTemplateVipFlag,
          ivNoVipFlag, ivPilipalaRights, ivShadow, ivSkinChargeVipFlag, ivSuperVipFlag,
          ivWpAvatarVipFlag, saleRv, toolbar, tvNickname, tvOrder, tvSale);
    }
    // getResourceName turns the numeric id into its full name, for example
    // com.welsatec.cloudwpfun:id/tv_sale when that lookup failed, so the message names the first
    // missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
