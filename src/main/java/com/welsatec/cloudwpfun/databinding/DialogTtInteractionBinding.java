/*
 * Binds the dialog_tt_interaction layout, a LinearLayout root holding two FrameLayouts, a TextView
 * and two included sub-layouts, to typed final fields. For v_na1 and v_na2, bind finds the include
 * root as a plain View and passes it to LayoutSplashStyleTwoBinding.bind, so those fields expose
 * nested bindings rather than views. Lookups and nested binds alternate in a fixed order, and the
 * constructor runs only after all five ids are found.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

public final class DialogTtInteractionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView skipView;

  /**
   * Nested binding rooted at the view with id v_na1; its own children are reached through it, not
   * through this class.
   */
  @NonNull
  public final LayoutSplashStyleTwoBinding vNa1;

  @NonNull
  public final LayoutSplashStyleTwoBinding vNa2;

  @NonNull
  public final FrameLayout vSp;

  private DialogTtInteractionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull TextView skipView,
      @NonNull LayoutSplashStyleTwoBinding vNa1, @NonNull LayoutSplashStyleTwoBinding vNa2,
      @NonNull FrameLayout vSp) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.skipView = skipView;
    this.vNa1 = vNa1;
    this.vNa2 = vNa2;
    this.vSp = vSp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTtInteractionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTtInteractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the LinearLayout root itself, which bind
    // casts; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_tt_interaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTtInteractionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // Order is ad_container, skip_view, v_na1, v_na2, v_sp; the first absent id stops the checks
    // and is the one reported.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.skip_view;
      TextView skipView = ViewBindings.findChildViewById(rootView, id);
      if (skipView == null) {
        break missingId;
      }

      id = R.id.v_na1;
      View vNa1 = ViewBindings.findChildViewById(rootView, id);
      if (vNa1 == null) {
        break missingId;
      }
      // The nested bind runs before v_na2 is looked up, so anything it throws surfaces ahead of
      // any later missing-id check.
      LayoutSplashStyleTwoBinding binding_vNa1 = LayoutSplashStyleTwoBinding.bind(vNa1);

      id = R.id.v_na2;
      View vNa2 = ViewBindings.findChildViewById(rootView, id);
      if (vNa2 == null) {
        break missingId;
      }
      LayoutSplashStyleTwoBinding binding_vNa2 = LayoutSplashStyleTwoBinding.bind(vNa2);

      id = R.id.v_sp;
      FrameLayout vSp = ViewBindings.findChildViewById(rootView, id);
      if (vSp == null) {
        break missingId;
      }

      // The nested bindings, not the raw include views, go into the vNa1 and vNa2 fields.
      return new DialogTtInteractionBinding((LinearLayout) rootView, adContainer, skipView,
          binding_vNa1, binding_vNa2, vSp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
