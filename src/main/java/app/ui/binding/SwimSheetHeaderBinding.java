/*
 * Binds the swim bottom sheet header item to its clear button and title text. inflate creates the
 * layout and passes it to bind. bind finds both children in order and returns a holder with a
 * ConstraintLayout root, or throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class SwimSheetHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView clearButton;

    public final TextView headerTitle;

    private SwimSheetHeaderBinding(ConstraintLayout rootView,
            TextView clearButton, TextView headerTitle) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.headerTitle = headerTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SwimSheetHeaderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added to parent only when attachToParent is true, so a null
        // parent is allowed only with false.
        View root = inflater.inflate(R.layout.item_swim_bottom_sheet_rs_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SwimSheetHeaderBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // clear_button is checked first, so if both children are missing the error names
            // clear_button.
            id = R.id.clear_button;
            TextView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.header_title;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException for a root that is not a ConstraintLayout.
            return new SwimSheetHeaderBinding((ConstraintLayout) rootView, clearButton,
                    headerTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
