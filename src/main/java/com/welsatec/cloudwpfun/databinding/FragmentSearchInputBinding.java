/*
 * Holds typed references to the views of the search-input layout: an app bar with a collapsing
 * toolbar, three LinearLayouts (search, history header, hot Wp), a history clear button, and three
 * RecyclerViews for history, hot search and hot Wp. inflate builds the view tree from the layout
 * resource and always hands it to bind, and callers may also call bind directly on a tree that
 * already exists. bind looks up each required child by id and either returns a binding holding all
 * of them or throws, naming the first id it could not find. Every field is final, so a binding
 * keeps pointing at the same views for its lifetime.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welsatec.cloudwpfun.R;

public final class FragmentSearchInputBinding implements ViewBinding {
  /**
   * The top-level LinearLayout of the inflated tree; getRoot returns it, and it is the view
   * callers add to a hierarchy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ImageView btnHistoryClear;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final LinearLayout llHistoryHeader;

  @NonNull
  public final LinearLayout llHotWp;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvHotSearch;

  @NonNull
  public final RecyclerView rvHotWp;

  /**
   * Private, so instances come only from bind, which passes views that were all found under the
   * same root.
   */
  private FragmentSearchInputBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull ImageView btnHistoryClear,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull LinearLayout llHistoryHeader, @NonNull LinearLayout llHotWp,
      @NonNull LinearLayout llSearch, @NonNull RecyclerView rvHistory,
      @NonNull RecyclerView rvHotSearch, @NonNull RecyclerView rvHotWp) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.btnHistoryClear = btnHistoryClear;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.llHistoryHeader = llHistoryHeader;
    this.llHotWp = llHotWp;
    this.llSearch = llSearch;
    this.rvHistory = rvHistory;
    this.rvHotSearch = rvHotSearch;
    this.rvHotWp = rvHotWp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container to build the root's layout parameters
   * from.
   */
  @NonNull
  public static FragmentSearchInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false; passing parent still lets the inflater build the
    // root's layout parameters from it, and attaching is left to the check below.
    View root = inflater.inflate(R.layout.fragment_search_input, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that
    // failed; reaching the return inside the block means all nine were found.
    missingId: {
      id = R.id.appbar_layout;
      // findChildViewById searches the root's descendants and returns null when the id is absent;
      // the root itself is not matched.
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.btn_history_clear;
      ImageView btnHistoryClear = ViewBindings.findChildViewById(rootView, id);
      if (btnHistoryClear == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.ll_history_header;
      LinearLayout llHistoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryHeader == null) {
        break missingId;
      }

      id = R.id.ll_hot_wp;
      LinearLayout llHotWp = ViewBindings.findChildViewById(rootView, id);
      if (llHotWp == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rv_hot_search;
      RecyclerView rvHotSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvHotSearch == null) {
        break missingId;
      }

      id = R.id.rv_hot_wp;
      RecyclerView rvHotWp = ViewBindings.findChildViewById(rootView, id);
      if (rvHotWp == null) {
        break missingId;
      }

      // Requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here, even after every lookup succeeded.
      return new FragmentSearchInputBinding((LinearLayout) rootView, appbarLayout, btnHistoryClear,
          collapsingToolbarLayout, llHistoryHeader, llHotWp, llSearch, rvHistory, rvHotSearch,
          rvHotWp);
    }
    // Example: if appbar_layout and btn_history_clear are found but collapsing_toolbar_layout is
    // not, id still holds R.id.collapsing_toolbar_layout, and the message ends with its name in
    // package:id/collapsing_toolbar_layout form. Checks run in the order written, so only the
    // first missing id is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
