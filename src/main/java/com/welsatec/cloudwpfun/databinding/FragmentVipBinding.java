/*
 * Binds a FrameLayout-rooted screen with sixteen required descendants: five RecyclerViews, seven
 * TextViews, an ImageView, a LinearLayout, a NestedScrollView and a ConstraintLayout. inflate
 * builds the tree and forwards it to bind, which looks up each id in a fixed order and stops at
 * the first one it cannot find. A binding exists only when all sixteen were found, and its final
 * fields are set once in the constructor. Callers use the fields to fill lists and texts, and this
 * class itself sets no state on any view.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

public final class FragmentVipBinding implements ViewBinding {
  /**
   * The FrameLayout root returned by getRoot; every other field is a descendant of it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The five RecyclerView fields each come from their own id, and no adapter or layout manager is
   * assigned to them in this class.
   */
  @NonNull
  public final RecyclerView appListRv;

  @NonNull
  public final RecyclerView entranceRv;

  @NonNull
  public final RecyclerView freeGoodsRv;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final LinearLayout llSale;

  @NonNull
  public final RecyclerView membersRv;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView saleRv;

  /**
   * The seven TextView fields are final like the rest, so text updates go through these same
   * instances for the binding's lifetime.
   */
  @NonNull
  public final TextView tvBuyHistory;

  @NonNull
  public final TextView tvDateDue;

  @NonNull
  public final TextView tvMemberFlagText;

  @NonNull
  public final TextView tvMoreSale;

  @NonNull
  public final TextView tvOpenVip;

  @NonNull
  public final TextView tvOtherRights;

  @NonNull
  public final TextView tvSale;

  @NonNull
  public final ConstraintLayout vipLayout;

  /**
   * Parameters follow the same order as the lookups in bind; adding a view means changing the
   * field list, this signature, the lookup chain and the constructor call together.
   */
  private FragmentVipBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView appListRv,
      @NonNull RecyclerView entranceRv, @NonNull RecyclerView freeGoodsRv, @NonNull ImageView ivCard,
      @NonNull LinearLayout llSale, @NonNull RecyclerView membersRv,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView saleRv,
      @NonNull TextView tvBuyHistory, @NonNull TextView tvDateDue,
      @NonNull TextView tvMemberFlagText, @NonNull TextView tvMoreSale, @NonNull TextView tvOpenVip,
      @NonNull TextView tvOtherRights, @NonNull TextView tvSale,
      @NonNull ConstraintLayout vipLayout) {
    this.rootView = rootView;
    this.appListRv = appListRv;
    this.entranceRv = entranceRv;
    this.freeGoodsRv = freeGoodsRv;
    this.ivCard = ivCard;
    this.llSale = llSale;
    this.membersRv = membersRv;
    this.nestedScrollView = nestedScrollView;
    this.saleRv = saleRv;
    this.tvBuyHistory = tvBuyHistory;
    this.tvDateDue = tvDateDue;
    this.tvMemberFlagText = tvMemberFlagText;
    this.tvMoreSale = tvMoreSale;
    this.tvOpenVip = tvOpenVip;
    this.tvOtherRights = tvOtherRights;
    this.tvSale = tvSale;
    this.vipLayout = vipLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters are not built from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the root is added to parent only by the check below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    // Each id is stored before its lookup, so a break leaves id pointing at the failing view;
    // falling through to the return means all sixteen were non-null.
    missingId: {
      // Lookups run in alphabetical order of their ids, from app_list_rv to vip_layout, and this
      // order decides which id is reported when several are missing.
      id = R.id.app_list_rv;
      RecyclerView appListRv = ViewBindings.findChildViewById(rootView, id);
      if (appListRv == null) {
        break missingId;
      }

      id = R.id.entrance_rv;
      RecyclerView entranceRv = ViewBindings.findChildViewById(rootView, id);
      if (entranceRv == null) {
        break missingId;
      }

      id = R.id.free_goods_rv;
      RecyclerView freeGoodsRv = ViewBindings.findChildViewById(rootView, id);
      if (freeGoodsRv == null) {
        break missingId;
      }

      id = R.id.iv_card;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.ll_sale;
      LinearLayout llSale = ViewBindings.findChildViewById(rootView, id);
      if (llSale == null) {
        break missingId;
      }

      id = R.id.members_rv;
      RecyclerView membersRv = ViewBindings.findChildViewById(rootView, id);
      if (membersRv == null) {
        break missingId;
      }

      // nestedScrollView is found through findChildViewById like the others, so it must be a
      // descendant of the root and cannot be the root itself.
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.sale_rv;
      RecyclerView saleRv = ViewBindings.findChildViewById(rootView, id);
      if (saleRv == null) {
        break missingId;
      }

      id = R.id.tv_buy_history;
      TextView tvBuyHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyHistory == null) {
        break missingId;
      }

      id = R.id.tv_date_due;
      TextView tvDateDue = ViewBindings.findChildViewById(rootView, id);
      if (tvDateDue == null) {
        break missingId;
      }

      id = R.id.tv_member_flag_text;
      TextView tvMemberFlagText = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberFlagText == null) {
        break missingId;
      }

      id = R.id.tv_more_sale;
      TextView tvMoreSale = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreSale == null) {
        break missingId;
      }

      id = R.id.tv_open_vip;
      TextView tvOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenVip == null) {
        break missingId;
      }

      id = R.id.tv_other_rights;
      TextView tvOtherRights = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherRights == null) {
        break missingId;
      }

      id = R.id.tv_sale;
      TextView tvSale = ViewBindings.findChildViewById(rootView, id);
      if (tvSale == null) {
        break missingId;
      }

      // vip_layout is checked last; only after it is found is a binding constructed.
      id = R.id.vip_layout;
      ConstraintLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other type throws ClassCastException here, after all
      // lookups passed.
      return new FragmentVipBinding((FrameLayout) rootView, appListRv, entranceRv, freeGoodsRv,
          ivCard, llSale, membersRv, nestedScrollView, saleRv, tvBuyHistory, tvDateDue,
          tvMemberFlagText, tvMoreSale, tvOpenVip, tvOtherRights, tvSale, vipLayout);
    }
    // Example: if the first eight views exist but tv_buy_history does not, id holds
    // R.id.tv_buy_history, and the message ends with its name in package:id/tv_buy_history form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
