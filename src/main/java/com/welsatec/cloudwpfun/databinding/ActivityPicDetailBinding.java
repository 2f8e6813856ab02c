/*
 * Binds the activity_pic_detail layout, whose root is a ConstraintLayout, to fifteen typed fields.
 * The inflate overloads build the tree from the layout and delegate to bind. bind fetches each
 * view by id in declaration order and constructs the binding once all of them are found; otherwise
 * it throws, naming the first id it could not find. The private constructor assigns the fields
 * once and they are never reassigned.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

public final class ActivityPicDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icCallShow;

  @NonNull
  public final ImageView icFace;

  /**
   * Typed as LinearLayout here, unlike the ImageView ivBack in the other bindings. The view
   * carrying iv_back in this layout must be a LinearLayout, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout ivBack;

  @NonNull
  public final ImageView ivOriginalPic;

  @NonNull
  public final LinearLayout llCallShow;

  @NonNull
  public final LinearLayout llDesktop;

  @NonNull
  public final LinearLayout llLock;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final LinearLayout llOriginalPic;

  @NonNull
  public final LinearLayout llWechat;

  /**
   * The binding only locates this RecyclerView; bind does not configure an adapter or a layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvCallShow;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvFace;

  @NonNull
  public final TextView tvOriginalPic;

  /**
   * Private; reached only from bind, with every view already checked for null.
   */
  private ActivityPicDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icCallShow, @NonNull ImageView icFace, @NonNull LinearLayout ivBack,
      @NonNull ImageView ivOriginalPic, @NonNull LinearLayout llCallShow,
      @NonNull LinearLayout llDesktop, @NonNull LinearLayout llLock, @NonNull LinearLayout llMenu,
      @NonNull LinearLayout llOriginalPic, @NonNull LinearLayout llWechat,
      @NonNull RecyclerView rv, @NonNull TextView tvCallShow, @NonNull TextView tvDownload,
      @NonNull TextView tvFace, @NonNull TextView tvOriginalPic) {
    this.rootView = rootView;
    this.icCallShow = icCallShow;
    this.icFace = icFace;
    this.ivBack = ivBack;
    this.ivOriginalPic = ivOriginalPic;
    this.llCallShow = llCallShow;
    this.llDesktop = llDesktop;
    this.llLock = llLock;
    this.llMenu = llMenu;
    this.llOriginalPic = llOriginalPic;
    this.llWechat = llWechat;
    this.rv = rv;
    this.tvCallShow = tvCallShow;
    this.tvDownload = tvDownload;
    this.tvFace = tvFace;
    this.tvOriginalPic = tvOriginalPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root that was given to bind.
    return rootView;
  }

  @NonNull
  public static ActivityPicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_pic_detail without letting LayoutInflater attach it, so the returned root is
   * the layout's own top view. If parent is non-null it still supplies layout params, and it must
   * be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityPicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicDetailBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress so the error path after the labelled block knows
    // which view was absent.
    int id;
    missingId: {
      id = R.id.icCallShow;
      ImageView icCallShow = ViewBindings.findChildViewById(rootView, id);
      if (icCallShow == null) {
        break missingId;
      }

      id = R.id.icFace;
      ImageView icFace = ViewBindings.findChildViewById(rootView, id);
      if (icFace == null) {
        break missingId;
      }

      // The lookup is generic, so the LinearLayout type of this local decides the cast. A view of
      // another class under iv_back fails here with a ClassCastException rather than a null break.
      id = R.id.iv_back;
      LinearLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_original_pic;
      ImageView ivOriginalPic = ViewBindings.findChildViewById(rootView, id);
      if (ivOriginalPic == null) {
        break missingId;
      }

      id = R.id.ll_call_show;
      LinearLayout llCallShow = ViewBindings.findChildViewById(rootView, id);
      if (llCallShow == null) {
        break missingId;
      }

      id = R.id.ll_desktop;
      LinearLayout llDesktop = ViewBindings.findChildViewById(rootView, id);
      if (llDesktop == null) {
        break missingId;
      }

      id = R.id.ll_lock;
      LinearLayout llLock = ViewBindings.findChildViewById(rootView, id);
      if (llLock == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.ll_original_pic;
      LinearLayout llOriginalPic = ViewBindings.findChildViewById(rootView, id);
      if (llOriginalPic == null) {
        break missingId;
      }

      id = R.id.ll_wechat;
      LinearLayout llWechat = ViewBindings.findChildViewById(rootView, id);
      if (llWechat == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Ids in this layout mix camelCase (tvCallShow, tvFace) and snake_case (tv_download). Each
      // field is matched to its exact id, so renaming an id in the layout requires changing this
      // lookup as well.
      id = R.id.tvCallShow;
      TextView tvCallShow = ViewBindings.findChildViewById(rootView, id);
      if (tvCallShow == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvFace;
      TextView tvFace = ViewBindings.findChildViewById(rootView, id);
      if (tvFace == null) {
        break missingId;
      }

      id = R.id.tv_original_pic;
      TextView tvOriginalPic = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPic == null) {
        break missingId;
      }

      // The only normal return. The cast to ConstraintLayout happens after all fifteen lookups, so
      // a wrong root type is detected last.
      return new ActivityPicDetailBinding((ConstraintLayout) rootView, icCallShow, icFace, ivBack,
          ivOriginalPic, llCallShow, llDesktop, llLock, llMenu, llOriginalPic, llWechat, rv,
          tvCallShow, tvDownload, tvFace, tvOriginalPic);
    }
    // Reached only through a break. For example, if every view except tv_original_pic is present,
    // id still holds R.id.tv_original_pic and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps every field of an existing binding non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
