/*
 * Gives typed access to the views of the member screen layout so that callers look each one up by
 * id only once. Callers start at one of the inflate overloads, which build
 * R.layout.fragment_member and hand the new root to bind. bind can also be called directly on a
 * view inflated elsewhere: it finds each required child by id and passes them all to the private
 * constructor. Every field is final and set only there. A layout missing any of these ids never
 * yields a binding, because bind throws instead.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welsatec.cloudwpfun.R;
import com.welsatec.cloudwpfun.widget.NumberTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentMemberBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers get back exactly the ConstraintLayout
   * that bind received and cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below is final and non-null, because bind reaches the constructor only
   * after every lookup has returned a view; callers can use the fields without null checks.
   */
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ConstraintLayout clOpenVip;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCallTemplateVipFlag;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivHeaderBg;

  @NonNull
  public final ImageView ivNoVipFlag;

  @NonNull
  public final ImageView ivOpenVipBg;

  @NonNull
  public final ImageView ivService;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ImageView ivSkinChargeVipFlag;

  @NonNull
  public final ImageView ivSuperVipFlag;

  @NonNull
  public final ImageView ivWpAvatarVipFlag;

  /**
   * Declared as a plain View, so bind accepts any view class under this id, and callers get only
   * the View API for it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llPayAgain;

  @NonNull
  public final LinearLayout llPayAgainChild;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ConstraintLayout openVipLayout;

  @NonNull
  public final ConstraintLayout payLayout;

  @NonNull
  public final ConstraintLayout saleLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAlipay;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvOpenVipTitle;

  @NonNull
  public final TextView tvOrderTimeout;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPayAgain;

  @NonNull
  public final TextView tvProtocolText;

  @NonNull
  public final TextView tvTip;

  /**
   * Typed as NumberTextView, so the view under tv_vip_price must be that class; if it is any other
   * class, bind's assignment throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final NumberTextView tvVipPrice;

  @NonNull
  public final TextView tvWechatPay;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only bind calls this, and only after all lookups succeed. The parameter order must match
   * bind's argument order exactly: many neighbouring parameters share a type, such as the twelve
   * ImageViews in a row, so swapping two would still compile but attach the wrong views.
   */
  private FragmentMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull ConstraintLayout clOpenVip,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull ConstraintLayout header,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivBack,
      @NonNull ImageView ivCallTemplateVipFlag, @NonNull ImageView ivCheck,
      @NonNull ImageView ivHeaderBg, @NonNull ImageView ivNoVipFlag,
      @NonNull ImageView ivOpenVipBg, @NonNull ImageView ivService, @NonNull ImageView ivSettings,
      @NonNull ImageView ivSkinChargeVipFlag, @NonNull ImageView ivSuperVipFlag,
      @NonNull ImageView ivWpAvatarVipFlag, @NonNull View line, @NonNull LinearLayout llPayAgain,
      @NonNull LinearLayout llPayAgainChild, @NonNull MagicIndicator magicIndicator,
      @NonNull ConstraintLayout openVipLayout, @NonNull ConstraintLayout payLayout,
      @NonNull ConstraintLayout saleLayout, @NonNull Toolbar toolbar, @NonNull TextView tvAlipay,
      @NonNull TextView tvCountDown, @NonNull TextView tvNickname, @NonNull TextView tvOpenVipTitle,
      @NonNull TextView tvOrderTimeout, @NonNull TextView tvOriginalPrice,
      @NonNull TextView tvPayAgain, @NonNull TextView tvProtocolText, @NonNull TextView tvTip,
      @NonNull NumberTextView tvVipPrice, @NonNull TextView tvWechatPay,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.clOpenVip = clOpenVip;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.header = header;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivCallTemplateVipFlag = ivCallTemplateVipFlag;
    this.ivCheck = ivCheck;
    this.ivHeaderBg = ivHeaderBg;
    this.ivNoVipFlag = ivNoVipFlag;
    this.ivOpenVipBg = ivOpenVipBg;
    this.ivService = ivService;
    this.ivSettings = ivSettings;
    this.ivSkinChargeVipFlag = ivSkinChargeVipFlag;
    this.ivSuperVipFlag = ivSuperVipFlag;
    this.ivWpAvatarVipFlag = ivWpAvatarVipFlag;
    this.line = line;
    this.llPayAgain = llPayAgain;
    this.llPayAgainChild = llPayAgainChild;
    this.magicIndicator = magicIndicator;
    this.openVipLayout = openVipLayout;
    this.payLayout = payLayout;
    this.saleLayout = saleLayout;
    this.toolbar = toolbar;
    this.tvAlipay = tvAlipay;
    this.tvCountDown = tvCountDown;
    this.tvNickname = tvNickname;
    this.tvOpenVipTitle = tvOpenVipTitle;
    this.tvOrderTimeout = tvOrderTimeout;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPayAgain = tvPayAgain;
    this.tvProtocolText = tvProtocolText;
    this.tvTip = tvTip;
    this.tvVipPrice = tvVipPrice;
    this.tvWechatPay = tvWechatPay;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same object that was passed to bind, which is the top view the caller places on
   * screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root's layout_* attributes are not resolved against any
   * parent and the root is not attached anywhere.
   */
  @NonNull
  public static FragmentMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent, the root's layout attributes are resolved against that parent even
   * when attachToParent is false. Passing true with a null parent fails with a
   * NullPointerException at addView.
   */
  @NonNull
  public static FragmentMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose: with true, LayoutInflater returns the parent instead of
    // the new root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_member, parent, false);
    // Attaching by hand after inflation means bind always receives the inflated root, whichever
    // mode the caller chose.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, a root that was attached just above stays in the parent.
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches the root's descendants but not
   * the root itself. The lookups run in a fixed order and stop at the first miss, so only one id
   * is reported even when several are absent.
   */
  @NonNull
  public static FragmentMemberBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Any failed lookup breaks out to the error code after this block. The only normal way out of
    // the block is the return that builds the binding.
    missingId: {
      // Each step stores the id before the lookup. That order is what lets the error message name
      // the view that was not found.
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      // A null here means no descendant has this id. Every view is required, so bind stops at once
      // rather than build a binding with a null field.
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.cl_open_vip;
      ConstraintLayout clOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (clOpenVip == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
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

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_header_bg;
      ImageView ivHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBg == null) {
        break missingId;
      }

      id = R.id.iv_no_vip_flag;
      ImageView ivNoVipFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivNoVipFlag == null) {
        break missingId;
      }

      id = R.id.iv_open_vip_bg;
      ImageView ivOpenVipBg = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenVipBg == null) {
        break missingId;
      }

      id = R.id.iv_service;
      ImageView ivService = ViewBindings.findChildViewById(rootView, id);
      if (ivService == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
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

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_pay_again;
      LinearLayout llPayAgain = ViewBindings.findChildViewById(rootView, id);
      if (llPayAgain == null) {
        break missingId;
      }

      id = R.id.ll_pay_again_child;
      LinearLayout llPayAgainChild = ViewBindings.findChildViewById(rootView, id);
      if (llPayAgainChild == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.open_vip_layout;
      ConstraintLayout openVipLayout = ViewBindings.findChildViewById(rootView, id);
      if (openVipLayout == null) {
        break missingId;
      }

      id = R.id.pay_layout;
      ConstraintLayout payLayout = ViewBindings.findChildViewById(rootView, id);
      if (payLayout == null) {
        break missingId;
      }

      id = R.id.sale_layout;
      ConstraintLayout saleLayout = ViewBindings.findChildViewById(rootView, id);
      if (saleLayout == null) {
        break missingId;
      }

      // The lookup is assigned to the androidx.appcompat Toolbar, so a platform
      // android.widget.Toolbar under this id throws ClassCastException.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_alipay;
      TextView tvAlipay = ViewBindings.findChildViewById(rootView, id);
      if (tvAlipay == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_open_vip_title;
      TextView tvOpenVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenVipTitle == null) {
        break missingId;
      }

      id = R.id.tv_order_timeout;
      TextView tvOrderTimeout = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTimeout == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_pay_again;
      TextView tvPayAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvPayAgain == null) {
        break missingId;
      }

      id = R.id.tv_protocol_text;
      TextView tvProtocolText = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocolText == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_vip_price;
      NumberTextView tvVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPrice == null) {
        break missingId;
      }

      id = R.id.tv_wechat_pay;
      TextView tvWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatPay == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup has returned a view. The cast throws ClassCastException if
      // bind is given a root that is not a ConstraintLayout, even one that contains all the ids.
      return new FragmentMemberBinding((ConstraintLayout) rootView, appbarLayout, clOpenVip,
          collapsingToolbarLayout, header, ivAvatar, ivBack, ivCallTemplateVipFlag, ivCheck,
          ivHeaderBg, ivNoVipFlag, ivOpenVipBg, ivService, ivSettings, ivSkinChargeVipFlag,
          ivSuperVipFlag, ivWpAvatarVipFlag, line, llPayAgain, llPayAgainChild, magicIndicator,
          openVipLayout, payLayout, saleLayout, toolbar, tvAlipay, tvCountDown, tvNickname,
          tvOpenVipTitle, tvOrderTimeout, tvOriginalPrice, tvPayAgain, tvProtocolText, tvTip,
          tvVipPrice, tvWechatPay, viewPager);
    }
    // Turns the numeric id into its full resource name, of the form package:id/iv_back, so the
    // message names the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
