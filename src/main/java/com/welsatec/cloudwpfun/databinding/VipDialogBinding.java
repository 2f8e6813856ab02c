/*
 * Binds the vip_dialog layout, rooted at a ConstraintLayout, to fifteen required children: four
 * constraint layouts, an image view, two plain views and eight text views. Inflation creates the
 * root and passes it to bind, which resolves every child once, in a fixed order, and throws on the
 * first miss, so an existing instance never holds a null field. Resource ids are snake_case and
 * map to camelCase fields, for example R.id.tv_vip_one_date to tvVipOneDate.
 */
package com.welsatec.cloudwpfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

/**
 * Use the static factory methods to create instances.
 */
public final class VipDialogBinding implements ViewBinding {
    /**
     * Private; getRoot returns it typed as ConstraintLayout rather than as a plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as ConstraintLayout here, while VipOrBuyDialogBinding types its bg_white view as
     * LinearLayout. Each binding therefore needs the view class that its own layout provides.
     */
    @NonNull
    public final ConstraintLayout bgWhite;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final ConstraintLayout btnVipOne;

    @NonNull
    public final ConstraintLayout btnVipThree;

    @NonNull
    public final ConstraintLayout btnVipTwo;

    /**
     * Declared as a plain View, so bind accepts any view class carrying this id.
     */
    @NonNull
    public final View tLeft;

    @NonNull
    public final View tRight;

    @NonNull
    public final TextView tTitle;

    @NonNull
    public final TextView tvVipOneDate;

    @NonNull
    public final TextView tvVipOnePrice;

    @NonNull
    public final TextView tvVipThreeAverage;

    @NonNull
    public final TextView tvVipThreeDate;

    @NonNull
    public final TextView tvVipThreePrice;

    @NonNull
    public final TextView tvVipTwoDate;

    @NonNull
    public final TextView tvVipTwoPrice;

    /**
     * Reached only from bind, once all fifteen lookups have succeeded.
     */
    private VipDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bgWhite, @NonNull ImageView btnClose,
            @NonNull ConstraintLayout btnVipOne, @NonNull ConstraintLayout btnVipThree,
            @NonNull ConstraintLayout btnVipTwo, @NonNull View tLeft, @NonNull View tRight,
            @NonNull TextView tTitle, @NonNull TextView tvVipOneDate, @NonNull TextView tvVipOnePrice,
            @NonNull TextView tvVipThreeAverage, @NonNull TextView tvVipThreeDate,
            @NonNull TextView tvVipThreePrice, @NonNull TextView tvVipTwoDate,
            @NonNull TextView tvVipTwoPrice) {
        this.rootView = rootView;
        this.bgWhite = bgWhite;
        this.btnClose = btnClose;
        this.btnVipOne = btnVipOne;
        this.btnVipThree = btnVipThree;
        this.btnVipTwo = btnVipTwo;
        this.tLeft = tLeft;
        this.tRight = tRight;
        this.tTitle = tTitle;
        this.tvVipOneDate = tvVipOneDate;
        this.tvVipOnePrice = tvVipOnePrice;
        this.tvVipThreeAverage = tvVipThreeAverage;
        this.tvVipThreeDate = tvVipThreeDate;
        this.tvVipThreePrice = tvVipThreePrice;
        this.tvVipTwoDate = tvVipTwoDate;
        this.tvVipTwoPrice = tvVipTwoPrice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root's layout attributes from the file are dropped and the caller
     * must supply layout parameters when adding it.
     */
    @NonNull
    public static VipDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never done by the inflater here. The check below adds the root by hand, so
        // the returned binding wraps the inflated view rather than the parent.
        View root = inflater.inflate(R.layout.vip_dialog, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipDialogBinding bind(@NonNull View rootView) {
        // Each missing child breaks out with its id, which is reported below.
        int id;
        // Lookups follow the order below and stop at the first absent id, which is the only one
        // reported. With bg_white and btn_close present but btn_vip_one missing, id holds
        // R.id.btn_vip_one at the break.
        missingId: {
            id = R.id.bg_white;
            // The result is cast to the local's declared type, so a view with this id but of
            // another class throws ClassCastException instead of being reported as missing.
            ConstraintLayout bgWhite = ViewBindings.findChildViewById(rootView, id);
            if (bgWhite == null) {
                break missingId;
            }

            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_vip_one;
            ConstraintLayout btnVipOne = ViewBindings.findChildViewById(rootView, id);
            if (btnVipOne == null) {
                break missingId;
            }

            id = R.id.btn_vip_three;
            ConstraintLayout btnVipThree = ViewBindings.findChildViewById(rootView, id);
            if (btnVipThree == null) {
                break missingId;
            }

            id = R.id.btn_vip_two;
            ConstraintLayout btnVipTwo = ViewBindings.findChildViewById(rootView, id);
            if (btnVipTwo == null) {
                break missingId;
            }

            id = R.id.t_left;
            // As a plain View, this lookup fails only when no view below the root has id t_left.
            View tLeft = ViewBindings.findChildViewById(rootView, id);
            if (tLeft == null) {
                break missingId;
            }

            id = R.id.t_right;
            View tRight = ViewBindings.findChildViewById(rootView, id);
            if (tRight == null) {
                break missingId;
            }

            id = R.id.t_title;
            TextView tTitle = ViewBindings.findChildViewById(rootView, id);
            if (tTitle == null) {
                break missingId;
            }

            id = R.id.tv_vip_one_date;
            TextView tvVipOneDate = ViewBindings.findChildViewById(rootView, id);
            if (tvVipOneDate == null) {
                break missingId;
            }

            id = R.id.tv_vip_one_price;
            TextView tvVipOnePrice = ViewBindings.findChildViewById(rootView, id);
            if (tvVipOnePrice == null) {
                break missingId;
            }

            id = R.id.tv_vip_three_average;
            TextView tvVipThreeAverage = ViewBindings.findChildViewById(rootView, id);
            if (tvVipThreeAverage == null) {
                break missingId;
            }

            id = R.id.tv_vip_three_date;
            TextView tvVipThreeDate = ViewBindings.findChildViewById(rootView, id);
            if (tvVipThreeDate == null) {
                break missingId;
            }

            id = R.id.tv_vip_three_price;
            TextView tvVipThreePrice = ViewBindings.findChildViewById(rootView, id);
            if (tvVipThreePrice == null) {
                break missingId;
            }

            id = R.id.tv_vip_two_date;
            TextView tvVipTwoDate = ViewBindings.findChildViewById(rootView, id);
            if (tvVipTwoDate == null) {
                break missingId;
            }

            id = R.id.tv_vip_two_price;
            TextView tvVipTwoPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvVipTwoPrice == null) {
                break missingId;
            }

            // All fifteen views exist at this point. The root cast throws ClassCastException if
            // the given view is not a ConstraintLayout.
            return new VipDialogBinding((ConstraintLayout) rootView, bgWhite, btnClose, btnVipOne,
                    btnVipThree, btnVipTwo, tLeft, tRight, tTitle, tvVipOneDate, tvVipOnePrice,
                    tvVipThreeAverage, tvVipThreeDate, tvVipThreePrice, tvVipTwoDate,
                    tvVipTwoPrice);
        }
        // The name is resolved through the root's resources. An id they do not know would throw
        // Resources.NotFoundException instead of this NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
