/*
 * Binds the vip_or_buy_dialog layout, rooted at a ConstraintLayout, to seventeen required
 * children. Compared with VipDialogBinding it adds btn_buy and btn_buy_cardview and types bg_white
 * as a LinearLayout. Inflation hands the root to bind, which looks every child up once, in the
 * order the constructor takes them, and throws on the first miss, so every instance has all its
 * fields non-null.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.cloudwpfun.R;

/**
 * Use the static factory methods to create instances.
 */
public final class VipOrBuyDialogBinding implements ViewBinding {
    /**
     * Private; getRoot returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A LinearLayout here, so the view with id bg_white in this layout must be one. A different
     * class fails with ClassCastException at its lookup in bind.
     */
    @NonNull
    public final LinearLayout bgWhite;

    @NonNull
    public final TextView btnBuy;

    /**
     * A required CardView. btnBuy is a separate TextView looked up by its own id.
     */
    @NonNull
    public final CardView btnBuyCardview;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final ConstraintLayout btnVipOne;

    @NonNull
    public final ConstraintLayout btnVipThree;

    @NonNull
    public final ConstraintLayout btnVipTwo;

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
     * Private, and bind supplies every argument after its null check, so instances come only from
     * bind or inflate.
     */
    private VipOrBuyDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout bgWhite, @NonNull TextView btnBuy,
            @NonNull CardView btnBuyCardview, @NonNull ImageView btnClose,
            @NonNull ConstraintLayout btnVipOne, @NonNull ConstraintLayout btnVipThree,
            @NonNull ConstraintLayout btnVipTwo, @NonNull View tLeft, @NonNull View tRight,
            @NonNull TextView tTitle, @NonNull TextView tvVipOneDate, @NonNull TextView tvVipOnePrice,
            @NonNull TextView tvVipThreeAverage, @NonNull TextView tvVipThreeDate,
            @NonNull TextView tvVipThreePrice, @NonNull TextView tvVipTwoDate,
            @NonNull TextView tvVipTwoPrice) {
        this.rootView = rootView;
        this.bgWhite = bgWhite;
        this.btnBuy = btnBuy;
        this.btnBuyCardview = btnBuyCardview;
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
     * Inflates with no parent, so the root's layout attributes from the file are dropped and
     * whoever adds the root must set its layout parameters.
     */
    @NonNull
    public static VipOrBuyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipOrBuyDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout parameters. Attaching is done by hand below, so bind
        // receives the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.vip_or_buy_dialog, parent, false);
        // With attachToParent true, parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipOrBuyDialogBinding bind(@NonNull View rootView) {
        // Each missing child breaks out with its id, which is reported below.
        int id;
        // Each lookup sets id before searching, so a break leaves id naming the missing view. For
        // example, with bg_white found and btn_buy missing, the exception names btn_buy and the
        // fifteen later views are never searched.
        missingId: {
            id = R.id.bg_white;
            LinearLayout bgWhite = ViewBindings.findChildViewById(rootView, id);
            if (bgWhite == null) {
                break missingId;
            }

            id = R.id.btn_buy;
            // Returns null when no view below the root carries this id, and the cast to TextView
            // throws if the view found is of another class.
            TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
            if (btnBuy == null) {
                break missingId;
            }

            id = R.id.btn_buy_cardview;
            // The search walks each child's subtree with findViewById, so a matching view nested
            // inside another container is still found.
            CardView btnBuyCardview = ViewBindings.findChildViewById(rootView, id);
            if (btnBuyCardview == null) {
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
            // A plain View is accepted here, so only an absent t_left fails this step.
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

            // Reached with all seventeen views non-null. The cast throws ClassCastException if the
            // supplied root is not a ConstraintLayout.
            return new VipOrBuyDialogBinding((ConstraintLayout) rootView, bgWhite, btnBuy,
                    btnBuyCardview, btnClose, btnVipOne, btnVipThree, btnVipTwo, tLeft, tRight,
                    tTitle, tvVipOneDate, tvVipOnePrice, tvVipThreeAverage, tvVipThreeDate,
                    tvVipThreePrice, tvVipTwoDate, tvVipTwoPrice);
        }
        // getResourceName gives the full package:type/entry name for the message and throws
        // Resources.NotFoundException if the id is unknown to the root's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
