/*
 * Wraps the item_find_tab layout, a LinearLayout holding a tab icon and a tab label. bind fetches
 * ic_tab and then tv_tab, and builds the binding only when both exist. The inflate methods create
 * the view from the layout and defer to bind.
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

public final class ItemFindTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icTab;

  @NonNull
  public final TextView tvTab;

  private ItemFindTabBinding(@NonNull LinearLayout rootView, @NonNull ImageView icTab,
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
  public static ItemFindTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFindTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_find_tab, parent, false);
    if (attachToParent) {
      // Attaching here, rather than in the inflate call, keeps root as the value passed to bind. A
      // null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFindTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order decides which id is reported. A view lacking both ic_tab and tv_tab is reported as
    // missing ic_tab, because the break happens before tv_tab is searched.
    missingId: {
      id = R.id.ic_tab;
      ImageView icTab = ViewBindings.findChildViewById(rootView, id);
      if (icTab == null) {
        break missingId;
      }

      id = R.id.tv_tab;
      TextView tvTab = ViewBindings.findChildViewById(rootView, id);
      if (tvTab == null) {
        break missingId;
      }

      return new ItemFindTabBinding((LinearLayout) rootView, icTab, tvTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
