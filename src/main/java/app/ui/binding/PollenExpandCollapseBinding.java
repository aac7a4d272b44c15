/*
 * Binds a ConstraintLayout root holding two arrow images, top and bottom, and exposes the root
 * twice: through getRoot and through the container field. inflate creates the tree from its layout
 * and passes the root to bind, which requires both arrows beneath it and throws a
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class PollenExpandCollapseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrowBottom;

    @NonNull
    public final ImageView arrowTop;

    /**
     * Not a separate child. bind assigns the root itself here, so container and getRoot() are the
     * same object for every instance.
     */
    @NonNull
    public final ConstraintLayout container;

    private PollenExpandCollapseBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView arrowBottom, @NonNull ImageView arrowTop,
            @NonNull ConstraintLayout container) {
        this.rootView = rootView;
        this.arrowBottom = arrowBottom;
        this.arrowTop = arrowTop;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PollenExpandCollapseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_pollen_expand_collapse, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PollenExpandCollapseBinding bind(@NonNull View rootView) {
        // The first missing view breaks out to the error below, which reports its id.
        int id;
        missingId: {
            id = R.id.item_pollen_ec_arrow_bottom;
            ImageView arrowBottom = ViewBindings.findChildViewById(rootView, id);
            if (arrowBottom == null) {
                break missingId;
            }

            id = R.id.item_pollen_ec_arrow_top;
            ImageView arrowTop = ViewBindings.findChildViewById(rootView, id);
            if (arrowTop == null) {
                break missingId;
            }

            // Taken from the root rather than by id, because findChildViewById skips the root.
            // This cast and the one below throw ClassCastException for a root of another type, but
            // only after both arrow checks have passed.
            ConstraintLayout container = (ConstraintLayout) rootView;

            return new PollenExpandCollapseBinding((ConstraintLayout) rootView, arrowBottom,
                    arrowTop, container);
        }
        // If arrowBottom is missing, the block exits before arrowTop is looked up, and the message
        // names item_pollen_ec_arrow_bottom.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
