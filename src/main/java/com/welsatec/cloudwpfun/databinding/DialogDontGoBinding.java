/*
 * Wraps the dialog_dont_go layout: inflate creates it, and bind finds the four child views by id
 * before building the object. A returned binding therefore always has every field set. Any absent
 * child ends bind with an exception carrying its resource name.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

public final class DialogDontGoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout nested in the FrameLayout root; bind accepts it only if the layout declares it
   * with that class or a subclass.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView imgDismiss;

  @NonNull
  public final TextView tvGoWeface;

  @NonNull
  public final TextView tvLeave;

  private DialogDontGoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull ImageView imgDismiss, @NonNull TextView tvGoWeface, @NonNull TextView tvLeave) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.imgDismiss = imgDismiss;
    this.tvGoWeface = tvGoWeface;
    this.tvLeave = tvLeave;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDontGoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDontGoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind gets the layout root itself. With attachToParent true the root is
    // added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_dont_go, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDontGoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // The first id set and searched; if ad_container is missing, none of the other three are
      // looked up and the error names ad_container.
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.img_dismiss;
      ImageView imgDismiss = ViewBindings.findChildViewById(rootView, id);
      if (imgDismiss == null) {
        break missingId;
      }

      id = R.id.tv_go_weface;
      TextView tvGoWeface = ViewBindings.findChildViewById(rootView, id);
      if (tvGoWeface == null) {
        break missingId;
      }

      id = R.id.tv_leave;
      TextView tvLeave = ViewBindings.findChildViewById(rootView, id);
      if (tvLeave == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout, else ClassCastException.
      return new DialogDontGoBinding((FrameLayout) rootView, adContainer, imgDismiss, tvGoWeface,
          tvLeave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
