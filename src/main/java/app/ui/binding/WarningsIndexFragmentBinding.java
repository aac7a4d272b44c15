/*
 * Binds the warnings index fragment layout, whose root is itself the SwipeRefreshLayout around a
 * RecyclerView. inflate builds the tree, and bind finds the recycler by id and then reuses the
 * root for the refresh field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class WarningsIndexFragmentBinding implements ViewBinding {
    private final SwipeRefreshLayout rootView;

    public final RecyclerView recyclerView;

    /**
     * Same object as rootView, exposed under its own name. bind sets both from the one root view.
     */
    public final SwipeRefreshLayout swipeRefreshLayout;

    private WarningsIndexFragmentBinding(SwipeRefreshLayout rootView,
            RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    public static WarningsIndexFragmentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_warnings_index, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WarningsIndexFragmentBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Only the recycler needs a lookup; if it is missing, the exception names
            // recycler_view.
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Taken from the root by cast instead of a lookup, since findChildViewById skips the
            // view it is called on and would not find the root's own id.
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

            return new WarningsIndexFragmentBinding((SwipeRefreshLayout) rootView, recyclerView,
                swipeRefreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
