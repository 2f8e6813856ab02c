/*
 * Binds the dialog_wp_guide layout, a ConstraintLayout root holding one RecyclerView with the
 * guide_rv ID. inflate passes the inflated root to bind, which looks up that child and either
 * wraps both views or throws naming guide_rv.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

public final class DialogWpGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView guideRv;

  private DialogWpGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView guideRv) {
    this.rootView = rootView;
    this.guideRv = guideRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWpGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWpGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. It receives the root through addView
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_wp_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWpGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guide_rv;
      // A lookup that finds nothing returns null and jumps to the exception below, so a binding is
      // never built without guide_rv.
      RecyclerView guideRv = ViewBindings.findChildViewById(rootView, id);
      if (guideRv == null) {
        break missingId;
      }

      return new DialogWpGuideBinding((ConstraintLayout) rootView, guideRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
