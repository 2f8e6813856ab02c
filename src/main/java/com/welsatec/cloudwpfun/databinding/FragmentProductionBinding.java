/*
 * Binds a layout whose root is a SwipeRefreshLayout containing a RecyclerView with the id
 * production_rv. inflate builds R.layout.fragment_production and passes the root to bind. bind
 * looks up only the RecyclerView and reuses the root for swipeLayout, so getRoot() and the
 * swipeLayout field return the same object.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

public final class FragmentProductionBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView productionRv;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  private FragmentProductionBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView productionRv, @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.productionRv = productionRv;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_production, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only production_rv can be reported as missing. A root that is not a SwipeRefreshLayout fails
   * with ClassCastException instead.
   */
  @NonNull
  public static FragmentProductionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searched among the root's descendants. The swipe layout needs no lookup, and could not get
      // one, because findChildViewById never matches the root itself.
      id = R.id.production_rv;
      RecyclerView productionRv = ViewBindings.findChildViewById(rootView, id);
      if (productionRv == null) {
        break missingId;
      }

      // The root view itself serves as the swipe layout.
      SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) rootView;

      return new FragmentProductionBinding((SwipeRefreshLayout) rootView, productionRv,
          swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
