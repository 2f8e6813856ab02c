/*
 * Binds the child views of the R.layout.source_item_charge layout, a CardView at its root, to
 * typed public fields. The inflate overloads produce the view tree and give it to bind, which
 * finds eight required children by ID in order. Bind calls the private constructor only after all
 * are found; a missing one ends in an exception, never in a null field.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

public final class SourceItemChargeBinding implements ViewBinding {
    /**
     * Exposed through getRoot; bind casts to CardView, so a layout with another root type throws
     * ClassCastException after the lookups.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView btnCollect;

    @NonNull
    public final ImageView icXf;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView picImg;

    @NonNull
    public final ImageView picVip;

    @NonNull
    public final TextView tvBought;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUsedCount;

    private SourceItemChargeBinding(@NonNull CardView rootView, @NonNull ImageView btnCollect,
                                    @NonNull ImageView icXf, @NonNull ImageView ivAvatar,
                                    @NonNull ImageView picImg, @NonNull ImageView picVip,
                                    @NonNull TextView tvBought, @NonNull TextView tvTitle,
                                    @NonNull TextView tvUsedCount) {
        this.rootView = rootView;
        this.btnCollect = btnCollect;
        this.icXf = icXf;
        this.ivAvatar = ivAvatar;
        this.picImg = picImg;
        this.picVip = picVip;
        this.tvBought = tvBought;
        this.tvTitle = tvTitle;
        this.tvUsedCount = tvUsedCount;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static SourceItemChargeBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so nothing is attached and no container supplies layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SourceItemChargeBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot always false, the inflater returns the layout root itself and takes
        // only layout params from parent. addView does the attaching, so passing attachToParent
        // true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.source_item_charge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SourceItemChargeBinding bind(@NonNull View rootView) {
        // Set before each lookup so the error path knows which view was missing.
        int id;
        missingId:
        {
            // A break on the first null skips the rest; if icXf and tvTitle were both absent, only
            // icXf would appear in the message.
            id = R.id.btnCollect;
            ImageView btnCollect = ViewBindings.findChildViewById(rootView, id);
            if (btnCollect == null) {
                break missingId;
            }

            id = R.id.icXf;
            ImageView icXf = ViewBindings.findChildViewById(rootView, id);
            if (icXf == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.pic_img;
            ImageView picImg = ViewBindings.findChildViewById(rootView, id);
            if (picImg == null) {
                break missingId;
            }

            id = R.id.pic_vip;
            ImageView picVip = ViewBindings.findChildViewById(rootView, id);
            if (picVip == null) {
                break missingId;
            }

            id = R.id.tv_bought;
            TextView tvBought = ViewBindings.findChildViewById(rootView, id);
            if (tvBought == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_used_count;
            TextView tvUsedCount = ViewBindings.findChildViewById(rootView, id);
            if (tvUsedCount == null) {
                break missingId;
            }

            return new SourceItemChargeBinding((CardView) rootView, btnCollect, icXf, ivAvatar,
                    picImg, picVip, tvBought, tvTitle, tvUsedCount);
        }
        // Turns the ID into a resource name shaped package:id/entry, for example ending in
        // id/pic_vip when pic_vip is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Signals a required view absent from the layout as a NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
