/*
 * Inflates or binds the activity_push_prompt layout: a ConstraintLayout with a guideline, an
 * image, two text labels, and a yes and a no button, each kept in a final public field. Both
 * inflate overloads end in bind, which finds the six children by id in order and stops with a
 * NullPointerException naming the first one missing.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class PushPromptBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline pushPromptGuideline;

    @NonNull
    public final ImageView pushPromptImage;

    @NonNull
    public final TextView pushPromptLabel1;

    @NonNull
    public final TextView pushPromptLabel2;

    @NonNull
    public final Button pushPromptNoButton;

    @NonNull
    public final Button pushPromptYesButton;

    private PushPromptBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline pushPromptGuideline, @NonNull ImageView pushPromptImage,
            @NonNull TextView pushPromptLabel1, @NonNull TextView pushPromptLabel2,
            @NonNull Button pushPromptNoButton, @NonNull Button pushPromptYesButton) {
        this.rootView = rootView;
        this.pushPromptGuideline = pushPromptGuideline;
        this.pushPromptImage = pushPromptImage;
        this.pushPromptLabel1 = pushPromptLabel1;
        this.pushPromptLabel2 = pushPromptLabel2;
        this.pushPromptNoButton = pushPromptNoButton;
        this.pushPromptYesButton = pushPromptYesButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and false, so addView is never reached and the returned root
     * has no parent and no parent-derived layout params.
     */
    @NonNull
    public static PushPromptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent with a null parent throws NullPointerException at addView, before bind
     * runs.
     */
    @NonNull
    public static PushPromptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_push_prompt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PushPromptBinding bind(@NonNull View rootView) {
        // The first missing view breaks out to the error below, which reports its id.
        int id;
        // The guideline is looked up like any other child, so it must carry push_prompt_guideline
        // and sit beneath the root. If it is absent, bind fails on the first check and the other
        // five are never searched.
        missingId: {
            id = R.id.push_prompt_guideline;
            Guideline pushPromptGuideline = ViewBindings.findChildViewById(rootView, id);
            if (pushPromptGuideline == null) {
                break missingId;
            }

            id = R.id.push_prompt_image;
            ImageView pushPromptImage = ViewBindings.findChildViewById(rootView, id);
            if (pushPromptImage == null) {
                break missingId;
            }

            id = R.id.push_prompt_label_1;
            TextView pushPromptLabel1 = ViewBindings.findChildViewById(rootView, id);
            if (pushPromptLabel1 == null) {
                break missingId;
            }

            id = R.id.push_prompt_label_2;
            TextView pushPromptLabel2 = ViewBindings.findChildViewById(rootView, id);
            if (pushPromptLabel2 == null) {
                break missingId;
            }

            id = R.id.push_prompt_no_button;
            Button pushPromptNoButton = ViewBindings.findChildViewById(rootView, id);
            if (pushPromptNoButton == null) {
                break missingId;
            }

            id = R.id.push_prompt_yes_button;
            Button pushPromptYesButton = ViewBindings.findChildViewById(rootView, id);
            if (pushPromptYesButton == null) {
                break missingId;
            }

            // The ConstraintLayout cast comes after all six lookups. A root of another type that
            // holds every child therefore fails here with ClassCastException instead of the
            // missing-view error.
            return new PushPromptBinding((ConstraintLayout) rootView, pushPromptGuideline,
                    pushPromptImage, pushPromptLabel1, pushPromptLabel2, pushPromptNoButton,
                    pushPromptYesButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
