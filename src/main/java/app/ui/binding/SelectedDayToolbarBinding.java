/*
 * Exposes three TextViews and a MaterialToolbar found under a view passed to bind. The root is
 * kept as a plain View without a cast. There is no inflate method, so the caller must supply an
 * already inflated view. A missing id is reported by resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class SelectedDayToolbarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView backwardButton;

    @NonNull
    public final TextView forwardButton;

    @NonNull
    public final TextView selectedDayLabel;

    @NonNull
    public final MaterialToolbar toolbar;

    private SelectedDayToolbarBinding(@NonNull View rootView, @NonNull TextView backwardButton,
            @NonNull TextView forwardButton, @NonNull TextView selectedDayLabel,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.backwardButton = backwardButton;
        this.forwardButton = forwardButton;
        this.selectedDayLabel = selectedDayLabel;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectedDayToolbarBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order backward button, forward button, label, toolbar; the first one
        // that returns null decides which id ends up in the message.
        missingId: {
            id = R.id.backward_btn;
            TextView backwardButton = ViewBindings.findChildViewById(rootView, id);
            if (backwardButton == null) {
                break missingId;
            }

            id = R.id.forward_btn;
            TextView forwardButton = ViewBindings.findChildViewById(rootView, id);
            if (forwardButton == null) {
                break missingId;
            }

            id = R.id.selected_day_label;
            TextView selectedDayLabel = ViewBindings.findChildViewById(rootView, id);
            if (selectedDayLabel == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The generic lookup result is assigned to MaterialToolbar, so a view with this id of
            // another type fails with ClassCastException.
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // No cast is applied, so any View can serve as root as long as its children carry all
            // four ids.
            return new SelectedDayToolbarBinding(rootView, backwardButton, forwardButton,
                    selectedDayLabel, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
