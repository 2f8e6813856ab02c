/*
 * Binds a layout whose root is a SwipeRefreshLayout wrapping one RecyclerView. inflate builds the
 * tree and passes it to bind, which reuses the root as swipeLayout and looks up only the list by
 * id, so rootView and swipeLayout always refer to the same object.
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

public final class FragmentUsedListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final RecyclerView usedRv;

  private FragmentUsedListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull RecyclerView usedRv) {
    this.rootView = rootView;
    this.swipeLayout = swipeLayout;
    this.usedRv = usedRv;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsedListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the root goes into parent only through the check below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_used_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsedListBinding bind(@NonNull View rootView) {
    // This cast runs before the lookup, so a root that is not a SwipeRefreshLayout throws
    // ClassCastException before any missing-view check.
    SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) rootView;

    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      // used_rv is the only required child; if it is absent, the message names used_rv.
      id = R.id.used_rv;
      RecyclerView usedRv = ViewBindings.findChildViewById(rootView, id);
      if (usedRv == null) {
        break missingId;
      }

      return new FragmentUsedListBinding((SwipeRefreshLayout) rootView, swipeLayout, usedRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
