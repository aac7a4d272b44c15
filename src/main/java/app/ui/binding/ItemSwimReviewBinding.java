/*
 * Binds the ConstraintLayout-rooted review row from R.layout.item_swim_review to an ambassador
 * icon and label, reporter texts for user, ambassador and water authority, an hour and a
 * temperature text, two Guidelines and three Groups. inflate builds the view tree and passes it to
 * bind. bind resolves all twelve children in a fixed order and either returns a binding or throws
 * a NullPointerException naming the first id it could not find. The Groups and Guidelines are
 * ConstraintLayout helpers found by id like any other child, so they must be present in the layout
 * for bind to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ItemSwimReviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView swimReviewAmbassadorIcon;

    /**
     * A ConstraintLayout Group applies its visibility to the views it references, so setting
     * visibility on one of the three Group fields changes all of its referenced views at once.
     */
    @NonNull
    public final Group swimReviewGroupAmbassador;

    @NonNull
    public final Group swimReviewGroupUser;

    @NonNull
    public final Group swimReviewGroupWaterAuthority;

    /**
     * Guidelines draw nothing but are still required; bind fails if either one is missing.
     */
    @NonNull
    public final Guideline swimReviewGuideline1;

    @NonNull
    public final Guideline swimReviewGuideline2;

    @NonNull
    public final TextView swimReviewHour;

    @NonNull
    public final TextView swimReviewReporterAmbassador;

    @NonNull
    public final TextView swimReviewReporterAmbassadorLabel;

    @NonNull
    public final TextView swimReviewReporterUser;

    @NonNull
    public final TextView swimReviewReporterWaterAuthority;

    @NonNull
    public final TextView swimReviewTemp;

    private ItemSwimReviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView swimReviewAmbassadorIcon, @NonNull Group swimReviewGroupAmbassador,
            @NonNull Group swimReviewGroupUser, @NonNull Group swimReviewGroupWaterAuthority,
            @NonNull Guideline swimReviewGuideline1, @NonNull Guideline swimReviewGuideline2,
            @NonNull TextView swimReviewHour, @NonNull TextView swimReviewReporterAmbassador,
            @NonNull TextView swimReviewReporterAmbassadorLabel,
            @NonNull TextView swimReviewReporterUser,
            @NonNull TextView swimReviewReporterWaterAuthority, @NonNull TextView swimReviewTemp) {
        this.rootView = rootView;
        this.swimReviewAmbassadorIcon = swimReviewAmbassadorIcon;
        this.swimReviewGroupAmbassador = swimReviewGroupAmbassador;
        this.swimReviewGroupUser = swimReviewGroupUser;
        this.swimReviewGroupWaterAuthority = swimReviewGroupWaterAuthority;
        this.swimReviewGuideline1 = swimReviewGuideline1;
        this.swimReviewGuideline2 = swimReviewGuideline2;
        this.swimReviewHour = swimReviewHour;
        this.swimReviewReporterAmbassador = swimReviewReporterAmbassador;
        this.swimReviewReporterAmbassadorLabel = swimReviewReporterAmbassadorLabel;
        this.swimReviewReporterUser = swimReviewReporterUser;
        this.swimReviewReporterWaterAuthority = swimReviewReporterWaterAuthority;
        this.swimReviewTemp = swimReviewTemp;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSwimReviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes attachToParent false to the inflater so a non-null parent only supplies layout
        // parameters; the view is added by hand afterwards, which requires parent to be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_swim_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSwimReviewBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below.
        int id;
        // id is assigned before each lookup, so after a break it still holds the id that failed:
        // if only swim_review_hour is missing, the first six lookups pass and the message names
        // R.id.swim_review_hour. The lookup order therefore decides which id is reported when
        // several are missing.
        missingId: {
            id = R.id.swim_review_ambassador_icon;
            ImageView swimReviewAmbassadorIcon = ViewBindings.findChildViewById(rootView, id);
            if (swimReviewAmbassadorIcon == null) {
                break missingId;
            }

            id = R.id.swim_review_group_ambassador;
            Group swimReviewGroupAmbassador = ViewBindings.findChildViewById(rootView, id);
            if (swimReviewGroupAmbassador == null) {
                break missingId;
            }

            id = R.id.swim_review_group_user;
            Group swimReviewGroupUser = ViewBindings.findChildViewById(rootView, id);
            if (swimReviewGroupUser == null) {
                break missingId;
            }

            id = R.id.swim_review_group_water_authority;
            Group swimReviewGroupWaterAuthority = ViewBindings.findChildViewById(rootView, id);
            if (swimReviewGroupWaterAuthority == null) {
                break missingId;
            }

            id = R.id.swim_review_guideline1;
            Guideline swimReviewGuideline1 = ViewBindings.findChildViewById(rootView, id);
            if (swimReviewGuideline1 == null) {
                break missingId;
            }

            id = R.id.swim_review_guideline2;
            Guideline swimReviewGuideline2 = ViewBindings.findChildViewById(rootView, id);
            if (swimReviewGuideline2 == null) {
                break missingId;
            }

            id = R.id.swim_review_hour;
            TextView swimReviewHour = ViewBindings.findChildViewById(rootView, id);
            if (swimReviewHour == null) {
                break missingId;
            }

            id = R.id.swim_review_reporter_ambassador;
            TextView swimReviewReporterAmbassador = ViewBindings.findChildViewById(rootView, id);
            if (swimReviewReporterAmbassador == null) {
                break missingId;
            }

            id = R.id.swim_review_reporter_ambassador_label;
            TextView swimReviewReporterAmbassadorLabel = ViewBindings.findChildViewById(rootView, id);
            if (swimReviewReporterAmbassadorLabel == null) {
                break missingId;
            }

            id = R.id.swim_review_reporter_user;
            TextView swimReviewReporterUser = ViewBindings.findChildViewById(rootView, id);
            if (swimReviewReporterUser == null) {
                break missingId;
            }

            id = R.id.swim_review_reporter_water_authority;
            TextView swimReviewReporterWaterAuthority = ViewBindings.findChildViewById(rootView, id);
            if (swimReviewReporterWaterAuthority == null) {
                break missingId;
            }

            id = R.id.swim_review_temp;
            TextView swimReviewTemp = ViewBindings.findChildViewById(rootView, id);
            if (swimReviewTemp == null) {
                break missingId;
            }

            // Reached only after all twelve lookups returned non-null; the cast assumes the root
            // view is itself a ConstraintLayout and throws ClassCastException otherwise.
            return new ItemSwimReviewBinding((ConstraintLayout) rootView, swimReviewAmbassadorIcon,
                    swimReviewGroupAmbassador, swimReviewGroupUser, swimReviewGroupWaterAuthority,
                    swimReviewGuideline1, swimReviewGuideline2, swimReviewHour,
                    swimReviewReporterAmbassador, swimReviewReporterAmbassadorLabel,
                    swimReviewReporterUser, swimReviewReporterWaterAuthority, swimReviewTemp);
        }
        // getResourceName converts the numeric id into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
