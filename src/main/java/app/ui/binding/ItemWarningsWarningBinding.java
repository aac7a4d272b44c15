/*
 * Binds one warning list item to typed references for its barrier, two image views and three text
 * views, rooted in a ConstraintLayout. inflate produces the tree and calls bind, which finds the
 * six children in field order and passes them to the private constructor. A missing child stops
 * the process with an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ItemWarningsWarningBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A constraint helper, not a visible widget. It is still looked up and required like the
     * others, so removing it from the layout makes bind throw.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ImageView waringChevron;

    @NonNull
    public final ImageView waringIcon;

    @NonNull
    public final TextView warningArea;

    @NonNull
    public final TextView warningSummary;

    @NonNull
    public final TextView warningTitle;

    private ItemWarningsWarningBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
            @NonNull ImageView waringChevron, @NonNull ImageView waringIcon,
            @NonNull TextView warningArea, @NonNull TextView warningSummary,
            @NonNull TextView warningTitle) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.waringChevron = waringChevron;
        this.waringIcon = waringIcon;
        this.warningArea = warningArea;
        this.warningSummary = warningSummary;
        this.warningTitle = warningTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWarningsWarningBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the layout root, not parent, reaches bind. parent only
        // provides layout params, and attachToParent adds the view afterwards.
        View root = inflater.inflate(R.layout.item_warnings_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWarningsWarningBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below.
        int id;
        missingId: {
            // Lookups go barrier, chevron, icon, area, summary, title, and the first null ends the
            // block. If warning_area and warning_title are both missing, only warning_area is
            // reported.
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.waring_chevron;
            ImageView waringChevron = ViewBindings.findChildViewById(rootView, id);
            if (waringChevron == null) {
                break missingId;
            }

            id = R.id.waring_icon;
            ImageView waringIcon = ViewBindings.findChildViewById(rootView, id);
            if (waringIcon == null) {
                break missingId;
            }

            id = R.id.warning_area;
            TextView warningArea = ViewBindings.findChildViewById(rootView, id);
            if (warningArea == null) {
                break missingId;
            }

            id = R.id.warning_summary;
            TextView warningSummary = ViewBindings.findChildViewById(rootView, id);
            if (warningSummary == null) {
                break missingId;
            }

            id = R.id.warning_title;
            TextView warningTitle = ViewBindings.findChildViewById(rootView, id);
            if (warningTitle == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed; the root cast throws ClassCastException
            // if the top element is not a ConstraintLayout.
            return new ItemWarningsWarningBinding((ConstraintLayout) rootView, barrier,
                    waringChevron, waringIcon, warningArea, warningSummary, warningTitle);
        }
        // id keeps the value set just before the failed lookup, so its resource name identifies
        // the missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
