/*
 * Gives typed access to the activity_test_pexels layout, whose ConstraintLayout root holds a
 * GlideImageView and a CircleProgressView. inflate builds the tree and hands it to bind, which
 * finds both children by id and throws if either is absent.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;
import com.welsatec.cloudwpfun.widget.image.CircleProgressView;
import com.welsatec.cloudwpfun.widget.image.GlideImageView;

public final class ActivityTestPexelsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GlideImageView image;

  @NonNull
  public final CircleProgressView progressView;

  private ActivityTestPexelsBinding(@NonNull ConstraintLayout rootView,
      @NonNull GlideImageView image, @NonNull CircleProgressView progressView) {
    this.rootView = rootView;
    this.image = image;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestPexelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestPexelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only shapes the root's layout params; attaching happens separately below
    // and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_test_pexels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestPexelsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // image is looked up first, so when both ids are absent the error names image, not
    // progress_view.
    missingId: {
      id = R.id.image;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progress_view;
      CircleProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other root type throws
      // ClassCastException, and only after both lookups succeed.
      return new ActivityTestPexelsBinding((ConstraintLayout) rootView, image, progressView);
    }
    // id still holds the id of the failed lookup; getResourceName turns it into readable
    // package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
