package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

/**
 * View binding for R.layout.dialog_reward_video: watch videos to get a membership.
 */
public final class DialogRewardVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llShowVideo;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvObtainMember;

  @NonNull
  public final TextView tvVideoCount;

  private DialogRewardVideoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llShowVideo, @NonNull TextView tvCancel,
      @NonNull TextView tvObtainMember, @NonNull TextView tvVideoCount) {
    this.rootView = rootView;
    this.llShowVideo = llShowVideo;
    this.tvCancel = tvCancel;
    this.tvObtainMember = tvObtainMember;
    this.tvVideoCount = tvVideoCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_reward_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that the layout lacks.
    int id;
    missingId: {
      id = R.id.ll_show_video;
      LinearLayout llShowVideo = ViewBindings.findChildViewById(rootView, id);
      if (llShowVideo == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_obtain_member;
      TextView tvObtainMember = ViewBindings.findChildViewById(rootView, id);
      if (tvObtainMember == null) {
        break missingId;
      }

      id = R.id.tv_video_count;
      TextView tvVideoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCount == null) {
        break missingId;
      }

      return new DialogRewardVideoBinding((LinearLayout) rootView, llShowVideo, tvCancel,
          tvObtainMember, tvVideoCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
