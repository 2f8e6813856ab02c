package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

/**
 * View binding for R.layout.activity_search: the search bar, the history and hot lists, and the
 * results.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnHistoryClear;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivCha;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llHistoryHeader;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvHotSearch;

  @NonNull
  public final RecyclerView rvHotWp;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final TextView tvSearchBtn;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnHistoryClear,
      @NonNull EditText etSearch, @NonNull ImageView ivCha, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llHistoryHeader, @NonNull LinearLayout llSearch,
      @NonNull RecyclerView rvHistory, @NonNull RecyclerView rvHotSearch,
      @NonNull RecyclerView rvHotWp, @NonNull RecyclerView rvSearch,
      @NonNull TextView tvSearchBtn) {
    this.rootView = rootView;
    this.btnHistoryClear = btnHistoryClear;
    this.etSearch = etSearch;
    this.ivCha = ivCha;
    this.llBack = llBack;
    this.llHistoryHeader = llHistoryHeader;
    this.llSearch = llSearch;
    this.rvHistory = rvHistory;
    this.rvHotSearch = rvHotSearch;
    this.rvHotWp = rvHotWp;
    this.rvSearch = rvSearch;
    this.tvSearchBtn = tvSearchBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that the layout lacks.
    int id;
    missingId: {
      id = R.id.btn_history_clear;
      ImageView btnHistoryClear = ViewBindings.findChildViewById(rootView, id);
      if (btnHistoryClear == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_cha;
      ImageView ivCha = ViewBindings.findChildViewById(rootView, id);
      if (ivCha == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_history_header;
      LinearLayout llHistoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryHeader == null) {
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

      id = R.id.rvSearch;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.tv_search_btn;
      TextView tvSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchBtn == null) {
        break missingId;
      }

      return new ActivitySearchBinding((LinearLayout) rootView, btnHistoryClear, etSearch, ivCha,
          llBack, llHistoryHeader, llSearch, rvHistory, rvHotSearch, rvHotWp, rvSearch,
          tvSearchBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
