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

import com.welsatec.cloudwpfun.R;

/**
 * View binding for R.layout.activity_pilipala: the partner app list.
 */
public final class ActivityPilipalaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView appListRv;

  @NonNull
  public final ImageView ivBack;

  private ActivityPilipalaBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView appListRv,
      @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.appListRv = appListRv;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPilipalaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPilipalaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pilipala, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPilipalaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that the layout lacks.
    int id;
    missingId: {
      id = R.id.app_list_rv;
      RecyclerView appListRv = ViewBindings.findChildViewById(rootView, id);
      if (appListRv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      return new ActivityPilipalaBinding((LinearLayout) rootView, appListRv, ivBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
