/*
 * Gives typed access to the eighteen views of the activity_upload_pic layout: a keyword EditText,
 * several ImageViews and TextViews, and two ConstraintLayout sections. The inflate overloads
 * create the tree from the layout and pass its root to bind. bind resolves all eighteen ids in a
 * fixed order and builds the binding only when every one is found. The private constructor stores
 * each view in a final field, so a binding stays tied to the one tree it was bound to and its
 * fields are never null.
 */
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

public final class ActivityUploadPicBinding implements ViewBinding {
  /**
   * The LinearLayout root handed to bind; it is not among the eighteen lookups, so getRoot is the
   * only way to reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout contactLayout;

  @NonNull
  public final EditText etKeywords;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvCategoryText;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvContactText;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvProtocolText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvXx;

  @NonNull
  public final TextView tvXx1;

  @NonNull
  public final ConstraintLayout wpCategoriesLayout;

  /**
   * Called only from bind after every lookup has returned non-null; the arguments must stay in the
   * order bind passes them.
   */
  private ActivityUploadPicBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout contactLayout, @NonNull EditText etKeywords,
      @NonNull ImageView ivArrow, @NonNull ImageView ivBack, @NonNull ImageView ivCheck,
      @NonNull ImageView ivRightArrow, @NonNull ImageView ivThumb, @NonNull TextView tvCategory,
      @NonNull TextView tvCategoryText, @NonNull TextView tvCommit, @NonNull TextView tvContact,
      @NonNull TextView tvContactText, @NonNull TextView tvCount, @NonNull TextView tvProtocolText,
      @NonNull TextView tvTitle, @NonNull TextView tvXx, @NonNull TextView tvXx1,
      @NonNull ConstraintLayout wpCategoriesLayout) {
    this.rootView = rootView;
    this.contactLayout = contactLayout;
    this.etKeywords = etKeywords;
    this.ivArrow = ivArrow;
    this.ivBack = ivBack;
    this.ivCheck = ivCheck;
    this.ivRightArrow = ivRightArrow;
    this.ivThumb = ivThumb;
    this.tvCategory = tvCategory;
    this.tvCategoryText = tvCategoryText;
    this.tvCommit = tvCommit;
    this.tvContact = tvContact;
    this.tvContactText = tvContactText;
    this.tvCount = tvCount;
    this.tvProtocolText = tvProtocolText;
    this.tvTitle = tvTitle;
    this.tvXx = tvXx;
    this.tvXx1 = tvXx1;
    this.wpCategoriesLayout = wpCategoriesLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadPicBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is inflated detached and without a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps the parent's layout params while
    // leaving the add to attachToParent; true needs a non-null parent, as addView is called on it.
    View root = inflater.inflate(R.layout.activity_upload_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadPicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eighteen lookups each set id first; a null result breaks out of the block with that id still
    // set, and views already found are not returned.
    missingId: {
      id = R.id.contact_layout;
      ConstraintLayout contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.et_keywords;
      EditText etKeywords = ViewBindings.findChildViewById(rootView, id);
      if (etKeywords == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_category_text;
      TextView tvCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryText == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_contact_text;
      TextView tvContactText = ViewBindings.findChildViewById(rootView, id);
      if (tvContactText == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_protocol_text;
      TextView tvProtocolText = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocolText == null) {
        break missingId;
      }

      // R.id.tvTitle is also used by ActivityTemplateListBinding; since this lookup searches only
      // this tree, the shared id causes no clash.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_xx;
      TextView tvXx = ViewBindings.findChildViewById(rootView, id);
      if (tvXx == null) {
        break missingId;
      }

      id = R.id.tv_xx1;
      TextView tvXx1 = ViewBindings.findChildViewById(rootView, id);
      if (tvXx1 == null) {
        break missingId;
      }

      // This is the last lookup: if only wp_categories_layout is missing, all seventeen earlier
      // views are found and then discarded before the error.
      id = R.id.wp_categories_layout;
      ConstraintLayout wpCategoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (wpCategoriesLayout == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      return new ActivityUploadPicBinding((LinearLayout) rootView, contactLayout, etKeywords,
          ivArrow, ivBack, ivCheck, ivRightArrow, ivThumb, tvCategory, tvCategoryText, tvCommit,
          tvContact, tvContactText, tvCount, tvProtocolText, tvTitle, tvXx, tvXx1,
          wpCategoriesLayout);
    }
    // Example: with et_keywords absent, contact_layout is found, the second lookup breaks out, and
    // the message reads the prefix followed by the resource name of R.id.et_keywords.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
