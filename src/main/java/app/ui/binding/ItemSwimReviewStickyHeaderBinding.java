/*
 * Binds the ConstraintLayout-rooted sticky header from R.layout.item_swim_review_sticky_header to
 * its date and reporter texts and one Guideline. inflate builds the view tree and calls bind,
 * which looks up the three children in order and throws a NullPointerException naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ItemSwimReviewStickyHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView date;

    /**
     * Bound from the id swim_review_sticky_header_guideline2, so the field name and the layout id
     * differ; renaming either side must keep bind's lookup in step.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final TextView reporter;

    private ItemSwimReviewStickyHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView date, @NonNull Guideline guideline, @NonNull TextView reporter) {
        this.rootView = rootView;
        this.date = date;
        this.guideline = guideline;
        this.reporter = reporter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSwimReviewStickyHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent false here leaves adding to the parent to the next step, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_swim_review_sticky_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSwimReviewStickyHeaderBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the last attempted lookup so the error names the view that failed; if only
        // reporter is missing, date and guideline pass and id is
        // R.id.swim_review_sticky_header_reporter.
        missingId: {
            id = R.id.swim_review_sticky_header_date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.swim_review_sticky_header_guideline2;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.swim_review_sticky_header_reporter;
            TextView reporter = ViewBindings.findChildViewById(rootView, id);
            if (reporter == null) {
                break missingId;
            }

            return new ItemSwimReviewStickyHeaderBinding((ConstraintLayout) rootView, date, guideline,
                    reporter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
