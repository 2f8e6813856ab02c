/*
 * Holds references to the views named in the class comment so that callers need no findViewById.
 * inflate(inflater) delegates with a null parent. The three-argument inflate inflates the layout
 * unattached, adds it to the parent when asked, then calls bind. bind looks up the seven children
 * in field order, btnBack first and viewPager last, and stops at the first missing one, so an
 * instance is built only when every view exists.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welsatec.cloudwpfun.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the views of R.layout.wechat_face_activity: a LinearLayout root with back and local
 * buttons, a title, a MagicIndicator and a ViewPager, and a list in a refresh layout.
 */
public final class WechatFaceActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnLocal;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  private WechatFaceActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnLocal, @NonNull MagicIndicator magicIndicator,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rv, @NonNull TextView tvTitle,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLocal = btnLocal;
    this.magicIndicator = magicIndicator;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WechatFaceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WechatFaceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout's own root; with
    // attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.wechat_face_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WechatFaceActivityBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnLocal;
      TextView btnLocal = ViewBindings.findChildViewById(rootView, id);
      if (btnLocal == null) {
        break missingId;
      }

      // The resource id is magic_indicator while the field is magicIndicator; the two names are
      // linked only by this lookup.
      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      // findChildViewById searches below rootView, so rv is found even when it sits inside
      // refreshLayout or another container.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // As with magic_indicator, the id view_pager maps to the differently spelled viewPager
      // field.
      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type throws
      // ClassCastException here.
      return new WechatFaceActivityBinding((LinearLayout) rootView, btnBack, btnLocal,
          magicIndicator, refreshLayout, rv, tvTitle, viewPager);
    }
    // id still holds the lookup that broke out of the block, so if only viewPager is missing, the
    // message names the view_pager entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
