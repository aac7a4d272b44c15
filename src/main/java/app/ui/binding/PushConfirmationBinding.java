/*
 * Builds the view tree from the activity_push_confirmation layout: a toolbar, an image, a
 * guideline, two text views and two buttons, each in a final public field beside the
 * ConstraintLayout root. The one-argument inflate delegates to the three-argument form with no
 * parent. That form inflates the layout, optionally attaches it and hands the root to bind. bind
 * resolves the seven children in a fixed order and throws a NullPointerException naming the first
 * id it cannot find.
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

import com.google.android.material.appbar.MaterialToolbar;

import se.braleria.weatherapp.R;

public final class PushConfirmationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button pushConfirmationEditButton;

    @NonNull
    public final Guideline pushConfirmationGuideline;

    @NonNull
    public final ImageView pushConfirmationImage;

    @NonNull
    public final TextView pushConfirmationLabel1;

    @NonNull
    public final Button pushConfirmationOkButton;

    @NonNull
    public final TextView pushConfirmationPlaceName;

    @NonNull
    public final MaterialToolbar toolbar;

    private PushConfirmationBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button pushConfirmationEditButton, @NonNull Guideline pushConfirmationGuideline,
            @NonNull ImageView pushConfirmationImage, @NonNull TextView pushConfirmationLabel1,
            @NonNull Button pushConfirmationOkButton, @NonNull TextView pushConfirmationPlaceName,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.pushConfirmationEditButton = pushConfirmationEditButton;
        this.pushConfirmationGuideline = pushConfirmationGuideline;
        this.pushConfirmationImage = pushConfirmationImage;
        this.pushConfirmationLabel1 = pushConfirmationLabel1;
        this.pushConfirmationOkButton = pushConfirmationOkButton;
        this.pushConfirmationPlaceName = pushConfirmationPlaceName;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no ViewGroup to derive layout params from, so the root
     * gets none until it is added somewhere. The false flag keeps the three-argument overload from
     * calling addView on null.
     */
    @NonNull
    public static PushConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater and calling addView separately means the method always returns
     * the binding for the new root, whether or not it was attached.
     */
    @NonNull
    public static PushConfirmationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_push_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PushConfirmationBinding bind(@NonNull View rootView) {
        // The first missing view breaks out to the error below, which reports its id.
        int id;
        missingId: {
            id = R.id.push_confirmation_edit_button;
            Button pushConfirmationEditButton = ViewBindings.findChildViewById(rootView, id);
            if (pushConfirmationEditButton == null) {
                break missingId;
            }

            id = R.id.push_confirmation_guideline;
            Guideline pushConfirmationGuideline = ViewBindings.findChildViewById(rootView, id);
            if (pushConfirmationGuideline == null) {
                break missingId;
            }

            id = R.id.push_confirmation_image;
            ImageView pushConfirmationImage = ViewBindings.findChildViewById(rootView, id);
            if (pushConfirmationImage == null) {
                break missingId;
            }

            id = R.id.push_confirmation_label_1;
            TextView pushConfirmationLabel1 = ViewBindings.findChildViewById(rootView, id);
            if (pushConfirmationLabel1 == null) {
                break missingId;
            }

            id = R.id.push_confirmation_ok_button;
            Button pushConfirmationOkButton = ViewBindings.findChildViewById(rootView, id);
            if (pushConfirmationOkButton == null) {
                break missingId;
            }

            id = R.id.push_confirmation_place_name;
            TextView pushConfirmationPlaceName = ViewBindings.findChildViewById(rootView, id);
            if (pushConfirmationPlaceName == null) {
                break missingId;
            }

            // Checked last of the seven. A MaterialToolbar is expected, so a plain
            // android.widget.Toolbar under this id would fail with ClassCastException rather than
            // the missing-view error.
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new PushConfirmationBinding((ConstraintLayout) rootView,
                    pushConfirmationEditButton, pushConfirmationGuideline, pushConfirmationImage,
                    pushConfirmationLabel1, pushConfirmationOkButton, pushConfirmationPlaceName,
                    toolbar);
        }
        // When the place-name and toolbar views are both absent, the check order means id still
        // holds R.id.push_confirmation_place_name here, so only that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
