/*
 * Inflates or binds a layout whose root is a ConstraintLayout and exposes that root plus nine of
 * its descendant views as final public fields. inflate creates the tree from a layout resource,
 * optionally adds it to a parent and hands the root to bind. bind looks up each child by id in a
 * fixed order, stops at the first one missing and throws a NullPointerException naming it. Field
 * itemContentBoxMedium is not looked up; it is the root itself, so it and getRoot return the same
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ContentBoxMediumBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView adMark;

    @NonNull
    public final TextView adText;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final Button button;

    @NonNull
    public final Guideline guide;

    @NonNull
    public final TextView headline;

    @NonNull
    public final ImageView image;

    /**
     * Same object as rootView. findChildViewById never matches the root, so this entry is taken by
     * casting the root rather than by a lookup.
     */
    @NonNull
    public final ConstraintLayout itemContentBoxMedium;

    @NonNull
    public final TextView subHeadline;

    private ContentBoxMediumBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView adMark,
            @NonNull TextView adText, @NonNull ImageView arrow, @NonNull Barrier barrier,
            @NonNull Button button, @NonNull Guideline guide, @NonNull TextView headline,
            @NonNull ImageView image, @NonNull ConstraintLayout itemContentBoxMedium,
            @NonNull TextView subHeadline) {
        this.rootView = rootView;
        this.adMark = adMark;
        this.adText = adText;
        this.arrow = arrow;
        this.barrier = barrier;
        this.button = button;
        this.guide = guide;
        this.headline = headline;
        this.image = image;
        this.itemContentBoxMedium = itemContentBoxMedium;
        this.subHeadline = subHeadline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with attachToRoot false lets the inflater use parent only to build layout params
     * for the root, and attaching is then done through addView. A true attachToParent needs a
     * non-null parent, or addView throws a NullPointerException.
     */
    @NonNull
    public static ContentBoxMediumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_content_box_medium, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each typed local takes findChildViewById's generic result. A view of another class under one
     * of these ids therefore fails with ClassCastException rather than the missing-view error.
     */
    @NonNull
    public static ContentBoxMediumBinding bind(@NonNull View rootView) {
        // The first missing view breaks out to the error below, which reports its id.
        int id;
        missingId: {
            id = R.id.content_box_medium_ad_mark;
            ImageView adMark = ViewBindings.findChildViewById(rootView, id);
            if (adMark == null) {
                break missingId;
            }

            id = R.id.content_box_medium_ad_text;
            TextView adText = ViewBindings.findChildViewById(rootView, id);
            if (adText == null) {
                break missingId;
            }

            id = R.id.content_box_medium_arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.content_box_medium_barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.content_box_medium_button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.content_box_medium_guide;
            Guideline guide = ViewBindings.findChildViewById(rootView, id);
            if (guide == null) {
                break missingId;
            }

            id = R.id.content_box_medium_headline;
            TextView headline = ViewBindings.findChildViewById(rootView, id);
            if (headline == null) {
                break missingId;
            }

            id = R.id.content_box_medium_image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // This cast runs before the sub_headline lookup. A root that is not a ConstraintLayout
            // throws ClassCastException here even if sub_headline is also absent, while with a
            // ConstraintLayout root a missing sub_headline still reaches the error below.
            ConstraintLayout itemContentBoxMedium = (ConstraintLayout) rootView;

            id = R.id.content_box_medium_sub_headline;
            TextView subHeadline = ViewBindings.findChildViewById(rootView, id);
            if (subHeadline == null) {
                break missingId;
            }

            return new ContentBoxMediumBinding((ConstraintLayout) rootView, adMark, adText, arrow,
                    barrier, button, guide, headline, image, itemContentBoxMedium, subHeadline);
        }
        // Only the first missing id is reported. If both arrow and image are absent, the message
        // names content_box_medium_arrow because its check comes earlier.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
