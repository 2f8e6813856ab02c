/*
 * Holds typed references to the views of the setting_activity layout, whose root is a
 * NestedScrollView, so screen code can reach its rows, switches and labels without looking each
 * one up. Callers either inflate the layout through one of the two inflate overloads, which both
 * finish in bind, or hand an already inflated root straight to bind. bind looks up each of the 28
 * required child views in a fixed order. It builds the binding only when all are found, and
 * otherwise throws naming the first ID that was absent. Every field is final, and getRoot returns
 * the same root that bind received.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;
import com.welsatec.cloudwpfun.widget.SwitchButton;

/**
 * Every public field is final and marked non-null, and the only constructor is private, so a
 * binding exists only after bind has found all of its views.
 */
public final class SettingActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as NestedScrollView rather than plain View so
   * callers need no cast to use it as a scroll view.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Field names are the camel-case form of their layout IDs: auto_switch_wp becomes autoSwitchWp
   * and ll_back becomes llBack. IDs already in camel case, such as btnChargeAnim, keep their
   * spelling.
   */
  @NonNull
  public final LinearLayout autoSwitchWp;

  @NonNull
  public final LinearLayout btnChargeAnim;

  @NonNull
  public final LinearLayout btnCollectInfo;

  @NonNull
  public final LinearLayout btnFeedback;

  @NonNull
  public final LinearLayout btnPrivacy;

  @NonNull
  public final LinearLayout btnQQCalling;

  @NonNull
  public final LinearLayout btnThirdSdk;

  @NonNull
  public final LinearLayout btnUser;

  @NonNull
  public final LinearLayout btnWechatCalling;

  @NonNull
  public final LinearLayout btnWeface;

  @NonNull
  public final LinearLayout btnWefaceQQ;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llBack;

  /**
   * The field type decides the cast applied to the view bind finds. A view with the right ID but a
   * class that is not SwitchButton fails with ClassCastException at that lookup in bind, not later
   * at use.
   */
  @NonNull
  public final SwitchButton switchChargeAnim;

  @NonNull
  public final SwitchButton switchGlobalSkin;

  @NonNull
  public final SwitchButton switchQqCalling;

  @NonNull
  public final SwitchButton switchRecommend;

  @NonNull
  public final SwitchButton switchWeface;

  @NonNull
  public final SwitchButton switchWefaceCalling;

  @NonNull
  public final SwitchButton switchWefaceQq;

  @NonNull
  public final SwitchButton switchWp;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvNameAndVersion;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvVipDate;

  /**
   * Takes the views in the same order bind finds them and stores them without checks; bind is the
   * caller that guarantees none is null.
   */
  private SettingActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout autoSwitchWp, @NonNull LinearLayout btnChargeAnim,
      @NonNull LinearLayout btnCollectInfo, @NonNull LinearLayout btnFeedback,
      @NonNull LinearLayout btnPrivacy, @NonNull LinearLayout btnQQCalling,
      @NonNull LinearLayout btnThirdSdk, @NonNull LinearLayout btnUser,
      @NonNull LinearLayout btnWechatCalling, @NonNull LinearLayout btnWeface,
      @NonNull LinearLayout btnWefaceQQ, @NonNull ImageView ivLogo, @NonNull LinearLayout llBack,
      @NonNull SwitchButton switchChargeAnim, @NonNull SwitchButton switchGlobalSkin,
      @NonNull SwitchButton switchQqCalling, @NonNull SwitchButton switchRecommend,
      @NonNull SwitchButton switchWeface, @NonNull SwitchButton switchWefaceCalling,
      @NonNull SwitchButton switchWefaceQq, @NonNull SwitchButton switchWp, @NonNull TextView tvCopy,
      @NonNull TextView tvExit, @NonNull TextView tvId, @NonNull TextView tvLogout,
      @NonNull TextView tvNameAndVersion, @NonNull TextView tvRecommend,
      @NonNull TextView tvVipDate) {
    this.rootView = rootView;
    this.autoSwitchWp = autoSwitchWp;
    this.btnChargeAnim = btnChargeAnim;
    this.btnCollectInfo = btnCollectInfo;
    this.btnFeedback = btnFeedback;
    this.btnPrivacy = btnPrivacy;
    this.btnQQCalling = btnQQCalling;
    this.btnThirdSdk = btnThirdSdk;
    this.btnUser = btnUser;
    this.btnWechatCalling = btnWechatCalling;
    this.btnWeface = btnWeface;
    this.btnWefaceQQ = btnWefaceQQ;
    this.ivLogo = ivLogo;
    this.llBack = llBack;
    this.switchChargeAnim = switchChargeAnim;
    this.switchGlobalSkin = switchGlobalSkin;
    this.switchQqCalling = switchQqCalling;
    this.switchRecommend = switchRecommend;
    this.switchWeface = switchWeface;
    this.switchWefaceCalling = switchWefaceCalling;
    this.switchWefaceQq = switchWefaceQq;
    this.switchWp = switchWp;
    this.tvCopy = tvCopy;
    this.tvExit = tvExit;
    this.tvId = tvId;
    this.tvLogout = tvLogout;
    this.tvNameAndVersion = tvNameAndVersion;
    this.tvRecommend = tvRecommend;
    this.tvVipDate = tvVipDate;
  }

  /**
   * Returns the root given to the constructor, which bind obtained by casting the view it was
   * passed; repeated calls give the same object.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams and
   * nothing is attached.
   */
  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always attachToRoot false. The parent is used only to build the root's
    // LayoutParams, and attaching is left to the explicit addView below. This way bind receives
    // the layout's own root rather than the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.setting_activity, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so when a view is missing the root stays added to parent even
    // though this method throws.
    return bind(root);
  }

  /**
   * Walks the required IDs inside a labeled block. Each successful lookup falls through to the
   * next, and the constructor call at the end is reached only if all 28 were found.
   */
  @NonNull
  public static SettingActivityBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after break leaves the block, it still holds the ID of
    // the lookup that failed.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the error path name the right view. A lookup
      // added without updating id first would report the previous ID instead.
      id = R.id.auto_switch_wp;
      // findChildViewById searches beneath rootView, not rootView itself, and returns null when no
      // view carries the ID.
      LinearLayout autoSwitchWp = ViewBindings.findChildViewById(rootView, id);
      if (autoSwitchWp == null) {
        break missingId;
      }

      id = R.id.btnChargeAnim;
      LinearLayout btnChargeAnim = ViewBindings.findChildViewById(rootView, id);
      if (btnChargeAnim == null) {
        break missingId;
      }

      id = R.id.btnCollectInfo;
      LinearLayout btnCollectInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnCollectInfo == null) {
        break missingId;
      }

      id = R.id.btnFeedback;
      LinearLayout btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btnPrivacy;
      LinearLayout btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btnQQCalling;
      LinearLayout btnQQCalling = ViewBindings.findChildViewById(rootView, id);
      if (btnQQCalling == null) {
        break missingId;
      }

      id = R.id.btnThirdSdk;
      LinearLayout btnThirdSdk = ViewBindings.findChildViewById(rootView, id);
      if (btnThirdSdk == null) {
        break missingId;
      }

      id = R.id.btnUser;
      LinearLayout btnUser = ViewBindings.findChildViewById(rootView, id);
      if (btnUser == null) {
        break missingId;
      }

      id = R.id.btnWechatCalling;
      LinearLayout btnWechatCalling = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatCalling == null) {
        break missingId;
      }

      id = R.id.btnWeface;
      LinearLayout btnWeface = ViewBindings.findChildViewById(rootView, id);
      if (btnWeface == null) {
        break missingId;
      }

      id = R.id.btnWefaceQQ;
      LinearLayout btnWefaceQQ = ViewBindings.findChildViewById(rootView, id);
      if (btnWefaceQQ == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // Lookup order follows the constructor's parameter order. For example, if ll_back were
      // missing, the twelve lookups above it would have succeeded and none after it would run.
      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.switch_charge_anim;
      SwitchButton switchChargeAnim = ViewBindings.findChildViewById(rootView, id);
      if (switchChargeAnim == null) {
        break missingId;
      }

      id = R.id.switch_global_skin;
      SwitchButton switchGlobalSkin = ViewBindings.findChildViewById(rootView, id);
      if (switchGlobalSkin == null) {
        break missingId;
      }

      id = R.id.switch_qq_calling;
      SwitchButton switchQqCalling = ViewBindings.findChildViewById(rootView, id);
      if (switchQqCalling == null) {
        break missingId;
      }

      id = R.id.switch_recommend;
      SwitchButton switchRecommend = ViewBindings.findChildViewById(rootView, id);
      if (switchRecommend == null) {
        break missingId;
      }

      id = R.id.switch_weface;
      SwitchButton switchWeface = ViewBindings.findChildViewById(rootView, id);
      if (switchWeface == null) {
        break missingId;
      }

      id = R.id.switch_weface_calling;
      SwitchButton switchWefaceCalling = ViewBindings.findChildViewById(rootView, id);
      if (switchWefaceCalling == null) {
        break missingId;
      }

      id = R.id.switch_weface_qq;
      SwitchButton switchWefaceQq = ViewBindings.findChildViewById(rootView, id);
      if (switchWefaceQq == null) {
        break missingId;
      }

      id = R.id.switch_wp;
      SwitchButton switchWp = ViewBindings.findChildViewById(rootView, id);
      if (switchWp == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tvNameAndVersion;
      TextView tvNameAndVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAndVersion == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_vip_date;
      TextView tvVipDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDate == null) {
        break missingId;
      }

      // The cast requires rootView to be a NestedScrollView; any other root type throws
      // ClassCastException here even when every child was found.
      return new SettingActivityBinding((NestedScrollView) rootView, autoSwitchWp, btnChargeAnim,
          btnCollectInfo, btnFeedback, btnPrivacy, btnQQCalling, btnThirdSdk, btnUser,
          btnWechatCalling, btnWeface, btnWefaceQQ, ivLogo, llBack, switchChargeAnim,
          switchGlobalSkin, switchQqCalling, switchRecommend, switchWeface, switchWefaceCalling,
          switchWefaceQq, switchWp, tvCopy, tvExit, tvId, tvLogout, tvNameAndVersion, tvRecommend,
          tvVipDate);
    }
    // Reached only via break. If btnFeedback is absent, the first three lookups succeed and id
    // holds R.id.btnFeedback. getResourceName then turns it into a package:id/btnFeedback style
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the absence with NullPointerException rather than returning null, so callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
