/*
 * Binds the dialog_categories_select layout, whose FrameLayout root holds two required views, rv
 * and tv_confirm. inflate creates the tree, and bind looks both up and stores them. An object is
 * returned only when both exist; otherwise bind throws with the missing one's resource name.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;
import com.welsatec.cloudwpfun.widget.wheelview.RecyclerWheelView;

public final class DialogCategoriesSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as RecyclerWheelView, so the assignment in bind only succeeds if the layout declares rv
   * as that class or a subclass.
   */
  @NonNull
  public final RecyclerWheelView rv;

  @NonNull
  public final TextView tvConfirm;

  private DialogCategoriesSelectBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerWheelView rv, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.rv = rv;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCategoriesSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCategoriesSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_categories_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCategoriesSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // rv is searched before tv_confirm, so when both are missing the error reports rv.
      id = R.id.rv;
      RecyclerWheelView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new DialogCategoriesSelectBinding((FrameLayout) rootView, rv, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
