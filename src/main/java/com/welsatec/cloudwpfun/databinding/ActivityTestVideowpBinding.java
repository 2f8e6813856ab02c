/*
 * Gives typed access to the activity_test_videowp layout: a RelativeLayout root holding two
 * buttons and a CustomVideoView. The inflate overloads create the tree and call bind, which finds
 * the three children by id and builds the binding only if all of them are present.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;
import com.welsatec.cloudwpfun.widget.video.CustomVideoView;

public final class ActivityTestVideowpBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast requires the root view to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCompress;

  @NonNull
  public final Button btnOriginal;

  @NonNull
  public final CustomVideoView videoView;

  private ActivityTestVideowpBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCompress, @NonNull Button btnOriginal,
      @NonNull CustomVideoView videoView) {
    this.rootView = rootView;
    this.btnCompress = btnCompress;
    this.btnOriginal = btnOriginal;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestVideowpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestVideowpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.activity_test_videowp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestVideowpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks btn_compress, then btn_original, then videoView; the first one absent stops the
    // search with its id kept in id.
    missingId: {
      id = R.id.btn_compress;
      Button btnCompress = ViewBindings.findChildViewById(rootView, id);
      if (btnCompress == null) {
        break missingId;
      }

      id = R.id.btn_original;
      Button btnOriginal = ViewBindings.findChildViewById(rootView, id);
      if (btnOriginal == null) {
        break missingId;
      }

      id = R.id.videoView;
      CustomVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new ActivityTestVideowpBinding((RelativeLayout) rootView, btnCompress, btnOriginal,
          videoView);
    }
    // Example: if both buttons are present but videoView is absent, id is R.id.videoView, and its
    // resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
