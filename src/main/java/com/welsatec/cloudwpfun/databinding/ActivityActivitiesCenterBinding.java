package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

/**
 * View binding for R.layout.activity_activities_center: the user header and the coupon list.
 */
public final class ActivityActivitiesCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView couponRv;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMemberCenter;

  @NonNull
  public final ImageView ivNoVipFlag;

  @NonNull
  public final ImageView ivPilipalaRights;

  @NonNull
  public final ImageView ivSuperVipFlag;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNickname;

  private ActivityActivitiesCenterBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView couponRv, @NonNull ImageView ivAvatar, @NonNull ImageView ivBack,
      @NonNull ImageView ivMemberCenter, @NonNull ImageView ivNoVipFlag,
      @NonNull ImageView ivPilipalaRights, @NonNull ImageView ivSuperVipFlag,
      @NonNull Toolbar toolbar, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.couponRv = couponRv;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivMemberCenter = ivMemberCenter;
    this.ivNoVipFlag = ivNoVipFlag;
    this.ivPilipalaRights = ivPilipalaRights;
    this.ivSuperVipFlag = ivSuperVipFlag;
    this.toolbar = toolbar;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivitiesCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivitiesCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_activities_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivitiesCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that the layout lacks.
    int id;
    missingId: {
      id = R.id.coupon_rv;
      RecyclerView couponRv = ViewBindings.findChildViewById(rootView, id);
      if (couponRv == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_member_center;
      ImageView ivMemberCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberCenter == null) {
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

      id = R.id.iv_super_vip_flag;
      ImageView ivSuperVipFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivSuperVipFlag == null) {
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

      return new ActivityActivitiesCenterBinding((LinearLayout) rootView, couponRv, ivAvatar,
          ivBack, ivMemberCenter, ivNoVipFlag, ivPilipalaRights, ivSuperVipFlag, toolbar,
          tvNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
