/*
 * Wraps the tab_main_face_fragment layout, whose root must be a LinearLayout, and holds direct
 * references to ten required child views so callers avoid repeated lookups. Both inflate overloads
 * end in bind, which resolves every child once, in a fixed order, and throws as soon as one is
 * absent. The constructor is private and reached only from bind, so every field of an existing
 * instance is non-null and cannot be reassigned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welsatec.cloudwpfun.R;

/**
 * Use the static factory methods to create instances.
 */
public final class TabMainFaceFragmentBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it typed as LinearLayout rather than
     * as the plain View the interface declares.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnA;

    @NonNull
    public final TextView btnB;

    @NonNull
    public final TextView btnC;

    @NonNull
    public final ImageView icSearch;

    @NonNull
    public final View indicatorA;

    @NonNull
    public final View indicatorB;

    @NonNull
    public final View indicatorC;

    @NonNull
    public final ConstraintLayout layoutSearch;

    @NonNull
    public final TextView tvSearch;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Only bind calls this, after checking each argument for null, so the fields never hold null.
     */
    private TabMainFaceFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView btnA,
            @NonNull TextView btnB, @NonNull TextView btnC, @NonNull ImageView icSearch,
            @NonNull View indicatorA, @NonNull View indicatorB, @NonNull View indicatorC,
            @NonNull ConstraintLayout layoutSearch, @NonNull TextView tvSearch,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.btnA = btnA;
        this.btnB = btnB;
        this.btnC = btnC;
        this.icSearch = icSearch;
        this.indicatorA = indicatorA;
        this.indicatorB = indicatorB;
        this.indicatorC = indicatorC;
        this.layoutSearch = layoutSearch;
        this.tvSearch = tvSearch;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout attributes from the layout file are dropped
     * and whoever adds the root later must supply layout parameters.
     */
    @NonNull
    public static TabMainFaceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabMainFaceFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters for the root.
        // Attachment is always false here and is done by hand below, because an attaching inflate
        // would return the parent instead of the inflated root that bind needs.
        View root = inflater.inflate(R.layout.tab_main_face_fragment, parent, false);
        // With attachToParent true, parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabMainFaceFragmentBinding bind(@NonNull View rootView) {
        // Each missing child breaks out with its id, which is reported below.
        int id;
        // Lookups run in the order below and stop at the first miss, and only that one is
        // reported. For example, if btnA and btnB are found but btnC is absent, id is left at
        // R.id.btnC, and views after it are never searched.
        missingId: {
            id = R.id.btnA;
            // findChildViewById searches only beneath rootView, not the root itself, and returns
            // null when nothing matches. The result is cast to the local's type, so a view with
            // this id but of another class throws ClassCastException rather than being reported as
            // missing.
            TextView btnA = ViewBindings.findChildViewById(rootView, id);
            if (btnA == null) {
                break missingId;
            }

            id = R.id.btnB;
            TextView btnB = ViewBindings.findChildViewById(rootView, id);
            if (btnB == null) {
                break missingId;
            }

            id = R.id.btnC;
            TextView btnC = ViewBindings.findChildViewById(rootView, id);
            if (btnC == null) {
                break missingId;
            }

            id = R.id.icSearch;
            ImageView icSearch = ViewBindings.findChildViewById(rootView, id);
            if (icSearch == null) {
                break missingId;
            }

            id = R.id.indicatorA;
            View indicatorA = ViewBindings.findChildViewById(rootView, id);
            if (indicatorA == null) {
                break missingId;
            }

            id = R.id.indicatorB;
            View indicatorB = ViewBindings.findChildViewById(rootView, id);
            if (indicatorB == null) {
                break missingId;
            }

            id = R.id.indicatorC;
            View indicatorC = ViewBindings.findChildViewById(rootView, id);
            if (indicatorC == null) {
                break missingId;
            }

            id = R.id.layoutSearch;
            ConstraintLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearch == null) {
                break missingId;
            }

            id = R.id.tvSearch;
            TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvSearch == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all ten views were found. The cast throws ClassCastException if
            // the supplied root is not a LinearLayout.
            return new TabMainFaceFragmentBinding((LinearLayout) rootView, btnA, btnB, btnC,
                    icSearch, indicatorA, indicatorB, indicatorC, layoutSearch, tvSearch,
                    viewPager);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message. It throws Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
