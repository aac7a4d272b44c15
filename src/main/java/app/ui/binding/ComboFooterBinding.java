/*
 * Gives typed, named access to five views inside a footer view tree. The caller must already have
 * the tree, because no inflate method is declared here. bind looks up each child by resource id
 * beneath that root in a fixed order and stores the results through the private constructor into
 * final public fields. Lookups stop at the first id that is not found, and that id is turned into
 * a NullPointerException naming it. The root is kept as a plain View with no cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ComboFooterBinding implements ViewBinding {
    /**
     * The view that bind was given, returned unchanged by getRoot; the five public fields below
     * all refer to views beneath it.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final Guideline comboFooterGuideline;

    @NonNull
    public final ImageView comboFooterIcon;

    @NonNull
    public final TextView comboFooterIconsLabel;

    @NonNull
    public final TextView comboFooterLabel;

    @NonNull
    public final TextView comboFooterUpdatedLabel;

    private ComboFooterBinding(@NonNull View rootView, @NonNull Guideline comboFooterGuideline,
            @NonNull ImageView comboFooterIcon, @NonNull TextView comboFooterIconsLabel,
            @NonNull TextView comboFooterLabel, @NonNull TextView comboFooterUpdatedLabel) {
        this.rootView = rootView;
        this.comboFooterGuideline = comboFooterGuideline;
        this.comboFooterIcon = comboFooterIcon;
        this.comboFooterIconsLabel = comboFooterIconsLabel;
        this.comboFooterLabel = comboFooterLabel;
        this.comboFooterUpdatedLabel = comboFooterUpdatedLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Each lookup goes through ViewBindings.findChildViewById, which searches the root's
     * descendants but not the root itself and returns null outright when the root is not a
     * ViewGroup. With such a root the very first lookup fails, and the error names
     * combo_footer_guideline.
     */
    @NonNull
    public static ComboFooterBinding bind(@NonNull View rootView) {
        // The first missing view breaks out to the error below, which reports its id.
        int id;
        missingId: {
            id = R.id.combo_footer_guideline;
            Guideline comboFooterGuideline = ViewBindings.findChildViewById(rootView, id);
            if (comboFooterGuideline == null) {
                break missingId;
            }

            id = R.id.combo_footer_icon;
            ImageView comboFooterIcon = ViewBindings.findChildViewById(rootView, id);
            if (comboFooterIcon == null) {
                break missingId;
            }

            id = R.id.combo_footer_icons_label;
            TextView comboFooterIconsLabel = ViewBindings.findChildViewById(rootView, id);
            if (comboFooterIconsLabel == null) {
                break missingId;
            }

            id = R.id.combo_footer_label;
            TextView comboFooterLabel = ViewBindings.findChildViewById(rootView, id);
            if (comboFooterLabel == null) {
                break missingId;
            }

            id = R.id.combo_footer_updated_label;
            TextView comboFooterUpdatedLabel = ViewBindings.findChildViewById(rootView, id);
            if (comboFooterUpdatedLabel == null) {
                break missingId;
            }

            return new ComboFooterBinding(rootView, comboFooterGuideline, comboFooterIcon,
                    comboFooterIconsLabel, comboFooterLabel, comboFooterUpdatedLabel);
        }
        // getResourceName turns the int id into its full package:id/name form for the message, for
        // example one ending in id/combo_footer_label when only the fourth lookup fails. An id the
        // resources do not know would throw Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
