/*
 * Binds the dialog_video_confirm layout, whose root is a LinearLayout holding a line view and the
 * tv_cancel, tv_confirm and tv_text text views. Both inflate overloads end in bind, which finds
 * the four children by ID in that order. It builds the binding only when all four are present;
 * otherwise it throws an exception naming the first missing ID.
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

public final class DialogVideoConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvText;

  private DialogVideoConfirmBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.line = line;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below so the returned view is the inflated root; with
    // attachToParent true, parent has to be non-null.
    View root = inflater.inflate(R.layout.dialog_video_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoConfirmBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for any failed lookup: a break skips the return and
    // falls through to the exception.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // rootView must be the LinearLayout root of this layout; any other view type fails here with
      // a ClassCastException, after all lookups have succeeded.
      return new DialogVideoConfirmBinding((LinearLayout) rootView, line, tvCancel, tvConfirm,
          tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
