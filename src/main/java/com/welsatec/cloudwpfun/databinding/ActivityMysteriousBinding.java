/*
 * Binds the activity_mysterious layout: a LinearLayout root holding four TextViews. Both inflate
 * overloads end in bind, which looks up the four by id and throws a NullPointerException naming
 * the first one that is absent; otherwise the private constructor stores them as final fields.
 */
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

public final class ActivityMysteriousBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvPicUrl;

  @NonNull
  public final TextView tvUmengToken;

  @NonNull
  public final TextView tvVersion;

  private ActivityMysteriousBinding(@NonNull LinearLayout rootView, @NonNull TextView tvChannel,
      @NonNull TextView tvPicUrl, @NonNull TextView tvUmengToken, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.tvChannel = tvChannel;
    this.tvPicUrl = tvPicUrl;
    this.tvUmengToken = tvUmengToken;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMysteriousBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMysteriousBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; false makes inflate return the layout root itself,
    // which bind needs.
    View root = inflater.inflate(R.layout.activity_mysterious, parent, false);
    // Requires parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMysteriousBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup leaves this labelled block early with id set to the id that was missing,
    // which the code after the block turns into the error message.
    missingId: {
      id = R.id.tv_channel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_pic_url;
      TextView tvPicUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvPicUrl == null) {
        break missingId;
      }

      id = R.id.tv_umeng_token;
      TextView tvUmengToken = ViewBindings.findChildViewById(rootView, id);
      if (tvUmengToken == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ActivityMysteriousBinding((LinearLayout) rootView, tvChannel, tvPicUrl,
          tvUmengToken, tvVersion);
    }
    // With tv_umeng_token absent, for example, the name is
    // com.welsatec.cloudwpfun:id/tv_umeng_token, because the two lookups before it succeeded and
    // the search stopped there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
