/*
 * Same shape as the tab binding above but inflating item_main_tab_check: a LinearLayout root with
 * children found by ic_tab and tv_tab, whose fields bind guarantees are non-null. Because both
 * classes look up the same two ids, either bind accepts a LinearLayout root from either layout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

public final class ItemMainTabCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icTab;

  @NonNull
  public final TextView tvTab;

  private ItemMainTabCheckBinding(@NonNull LinearLayout rootView, @NonNull ImageView icTab,
      @NonNull TextView tvTab) {
    this.rootView = rootView;
    this.icTab = icTab;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainTabCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainTabCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Nothing is attached during inflation, and attaching happens in the next step, so passing
    // true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.item_main_tab_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainTabCheckBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.ic_tab;
      // findChildViewById is generic, so if the view under ic_tab is not an ImageView the
      // assignment throws ClassCastException instead of reaching the null check.
      ImageView icTab = ViewBindings.findChildViewById(rootView, id);
      if (icTab == null) {
        break missingId;
      }

      id = R.id.tv_tab;
      TextView tvTab = ViewBindings.findChildViewById(rootView, id);
      if (tvTab == null) {
        break missingId;
      }

      return new ItemMainTabCheckBinding((LinearLayout) rootView, icTab, tvTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
