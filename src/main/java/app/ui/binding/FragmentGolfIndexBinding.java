/*
 * Binds the golf index fragment layout to typed fields for its error panel, search container,
 * search layout, shimmer placeholder and two recycler views. inflate creates the tree and hands it
 * to bind. bind finds each child, wraps the error, search and placeholder views in their own
 * binding objects, and passes everything to the private constructor. Only the three-argument
 * inflate exists here, so a caller must always give the parent and say whether to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class FragmentGolfIndexBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nested binding built from the golf_index_error view. golfIndexSearchLayout and
     * golfIndexSearchPlaceholderLayout are likewise bindings rather than views, while the
     * container and both recycler views are plain views.
     */
    @NonNull
    public final GenericErrorBinding golfIndexError;

    @NonNull
    public final FrameLayout golfIndexSearchContainer;

    @NonNull
    public final SearchLayoutBinding golfIndexSearchLayout;

    @NonNull
    public final ShimmerFrameBinding golfIndexSearchPlaceholderLayout;

    @NonNull
    public final RecyclerView golfIndexSponsorRecyclerView;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentGolfIndexBinding(@NonNull ConstraintLayout rootView,
            @NonNull GenericErrorBinding golfIndexError,
            @NonNull FrameLayout golfIndexSearchContainer,
            @NonNull SearchLayoutBinding golfIndexSearchLayout,
            @NonNull ShimmerFrameBinding golfIndexSearchPlaceholderLayout,
            @NonNull RecyclerView golfIndexSponsorRecyclerView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.golfIndexError = golfIndexError;
        this.golfIndexSearchContainer = golfIndexSearchContainer;
        this.golfIndexSearchLayout = golfIndexSearchLayout;
        this.golfIndexSearchPlaceholderLayout = golfIndexSearchPlaceholderLayout;
        this.golfIndexSponsorRecyclerView = golfIndexSponsorRecyclerView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGolfIndexBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view the layout root, which bind
        // requires. parent only supplies layout params, and attachToParent adds the view
        // afterwards.
        View root = inflater.inflate(R.layout.fragment_golf_index, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGolfIndexBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below.
        int id;
        // Each step sets id before the lookup, so after a break id names the first child not
        // found. For example, if only golf_index_sponsor_recycler_view is missing, the error
        // reports it after the first four children were found and wrapped.
        missingId: {
            id = R.id.golf_index_error;
            View golfIndexError = ViewBindings.findChildViewById(rootView, id);
            if (golfIndexError == null) {
                break missingId;
            }
            GenericErrorBinding binding_golfIndexError = GenericErrorBinding.bind(golfIndexError);

            id = R.id.golf_index_search_container;
            FrameLayout golfIndexSearchContainer = ViewBindings.findChildViewById(rootView, id);
            if (golfIndexSearchContainer == null) {
                break missingId;
            }

            id = R.id.golf_index_search_layout;
            View golfIndexSearchLayout = ViewBindings.findChildViewById(rootView, id);
            if (golfIndexSearchLayout == null) {
                break missingId;
            }
            SearchLayoutBinding binding_golfIndexSearchLayout = SearchLayoutBinding.bind(golfIndexSearchLayout);

            id = R.id.golf_index_search_placeholder_layout;
            View golfIndexSearchPlaceholderLayout = ViewBindings.findChildViewById(rootView, id);
            if (golfIndexSearchPlaceholderLayout == null) {
                break missingId;
            }
            ShimmerFrameBinding binding_golfIndexSearchPlaceholderLayout = ShimmerFrameBinding.bind(golfIndexSearchPlaceholderLayout);

            id = R.id.golf_index_sponsor_recycler_view;
            RecyclerView golfIndexSponsorRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (golfIndexSponsorRecyclerView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Runs only when all six lookups succeed. The root cast throws ClassCastException if
            // the layout's top element is not a ConstraintLayout.
            return new FragmentGolfIndexBinding((ConstraintLayout) rootView,
                    binding_golfIndexError, golfIndexSearchContainer, binding_golfIndexSearchLayout,
                    binding_golfIndexSearchPlaceholderLayout, golfIndexSponsorRecyclerView,
                    recyclerView);
        }
        // Converts the failing integer ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
