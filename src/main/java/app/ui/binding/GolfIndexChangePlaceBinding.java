/*
 * Wraps a ConstraintLayout screen layout, exposing an ImageView, a TextView, a RecyclerView and a
 * nested SearchLayoutBinding. inflate builds the tree from its layout resource and hands the root
 * to bind. bind looks up each child by id, and for the search section it passes the found view on
 * to SearchLayoutBinding.bind so that its children are typed too. Any id absent from the tree ends
 * in a NullPointerException naming it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class GolfIndexChangePlaceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final SearchLayoutBinding searchLayout;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final RecyclerView recyclerView;

    private GolfIndexChangePlaceBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeButton, @NonNull SearchLayoutBinding searchLayout,
            @NonNull TextView headerText, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.searchLayout = searchLayout;
        this.headerText = headerText;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GolfIndexChangePlaceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; when attachToParent is true the root is added to
        // parent afterwards, and parent then must not be null.
        View root = inflater.inflate(R.layout.fragment_golf_index_change_place, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GolfIndexChangePlaceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.golf_index_search_layout;
            // Looked up as a plain View; its typed children come from the nested binding built
            // next.
            View golfIndexSearchLayout = ViewBindings.findChildViewById(rootView, id);
            if (golfIndexSearchLayout == null) {
                break missingId;
            }
            // Runs only after the null check above, so the nested bind never receives null. Any
            // exception it throws propagates from here rather than through the missingId path,
            // leaving id unused.
            SearchLayoutBinding binding_golfIndexSearchLayout = SearchLayoutBinding.bind(golfIndexSearchLayout);

            id = R.id.header_text;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new GolfIndexChangePlaceBinding((ConstraintLayout) rootView, closeButton,
                    binding_golfIndexSearchLayout, headerText, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
