package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welsatec.cloudwpfun.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * View binding for R.layout.fragment_dynamic_main: the category tabs and pager, the back-to-top button
 * and the home pop.
 */
public final class FragmentDynamicMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCloseHomePop;

  @NonNull
  public final ImageView btnHomePop;

  @NonNull
  public final ImageView ivGotoTop;

  @NonNull
  public final RelativeLayout layoutHomePop;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  private FragmentDynamicMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCloseHomePop, @NonNull ImageView btnHomePop,
      @NonNull ImageView ivGotoTop, @NonNull RelativeLayout layoutHomePop,
      @NonNull MagicIndicator magicIndicator, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnCloseHomePop = btnCloseHomePop;
    this.btnHomePop = btnHomePop;
    this.ivGotoTop = ivGotoTop;
    this.layoutHomePop = layoutHomePop;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDynamicMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDynamicMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dynamic_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDynamicMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that the layout lacks.
    int id;
    missingId: {
      id = R.id.btn_close_home_pop;
      ImageView btnCloseHomePop = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseHomePop == null) {
        break missingId;
      }

      id = R.id.btn_home_pop;
      ImageView btnHomePop = ViewBindings.findChildViewById(rootView, id);
      if (btnHomePop == null) {
        break missingId;
      }

      id = R.id.iv_goto_top;
      ImageView ivGotoTop = ViewBindings.findChildViewById(rootView, id);
      if (ivGotoTop == null) {
        break missingId;
      }

      id = R.id.layout_home_pop;
      RelativeLayout layoutHomePop = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomePop == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentDynamicMainBinding((RelativeLayout) rootView, btnCloseHomePop, btnHomePop,
          ivGotoTop, layoutHomePop, magicIndicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
