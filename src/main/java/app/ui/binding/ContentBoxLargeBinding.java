/*
 * Inflates or wraps a ConstraintLayout hierarchy and exposes ten views from it as public final
 * fields. inflate builds the tree from its layout resource and passes the root to bind. bind finds
 * each child by id in a fixed order and either returns a fully filled binding or throws, naming
 * the first missing id. The contentLayout field and getRoot return the same ConstraintLayout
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ContentBoxLargeBinding implements ViewBinding {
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
    public final TextView headline;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView subHeadline;

    @NonNull
    public final ConstraintLayout textLayout;

    private ContentBoxLargeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView adMark,
            @NonNull TextView adText, @NonNull ImageView arrow, @NonNull Barrier barrier,
            @NonNull Button button, @NonNull TextView headline, @NonNull ImageView image,
            @NonNull ConstraintLayout contentLayout, @NonNull TextView subHeadline,
            @NonNull ConstraintLayout textLayout) {
        this.rootView = rootView;
        this.adMark = adMark;
        this.adText = adText;
        this.arrow = arrow;
        this.barrier = barrier;
        this.button = button;
        this.headline = headline;
        this.image = image;
        this.contentLayout = contentLayout;
        this.subHeadline = subHeadline;
        this.textLayout = textLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentBoxLargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated with attachToParent false, so parent, when given, only
        // supplies layout parameters; attaching is done by hand below.
        View root = inflater.inflate(R.layout.item_content_box_large, parent, false);
        // With attachToParent true the parent must be non-null, since parent.addView is called on
        // it; a null parent here throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentBoxLargeBinding bind(@NonNull View rootView) {
        int id;
        // Every step sets id before its lookup, so breaking out of this block leaves id holding
        // the id that failed. For example, if the button is absent, the walk stops right after the
        // barrier check and the message names the button's resource. Views found earlier in the
        // order are discarded.
        missingId: {
            id = R.id.content_box_large_ad_mark;
            ImageView adMark = ViewBindings.findChildViewById(rootView, id);
            if (adMark == null) {
                break missingId;
            }

            id = R.id.content_box_large_ad_text;
            TextView adText = ViewBindings.findChildViewById(rootView, id);
            if (adText == null) {
                break missingId;
            }

            id = R.id.content_box_large_arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.content_box_large_barrier;
            // A Barrier is a ConstraintLayout helper rather than a content widget, yet it is
            // looked up and required like the others.
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.content_box_large_button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.content_box_large_headline;
            TextView headline = ViewBindings.findChildViewById(rootView, id);
            if (headline == null) {
                break missingId;
            }

            id = R.id.content_box_large_image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The content layout is the root view itself
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.content_box_large_sub_headline;
            TextView subHeadline = ViewBindings.findChildViewById(rootView, id);
            if (subHeadline == null) {
                break missingId;
            }

            id = R.id.content_box_large_text_layout;
            ConstraintLayout textLayout = ViewBindings.findChildViewById(rootView, id);
            if (textLayout == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout; a root of any other type throws
            // ClassCastException here, after all lookups have succeeded.
            return new ContentBoxLargeBinding((ConstraintLayout) rootView, adMark, adText, arrow,
                    barrier, button, headline, image, contentLayout, subHeadline, textLayout);
        }
        // getResourceName turns the failing integer id into its full resource name so the message
        // identifies the view. The exception type is NullPointerException even though the cause is
        // a layout lacking that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
