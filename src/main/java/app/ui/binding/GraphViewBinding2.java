/*
 * Wraps a ConstraintLayout tree holding an error layout, a progress bar, a RecyclerView and two
 * retry buttons, giving each a final public field. inflate builds the tree from its layout
 * resource and defers to bind. bind resolves the five children by id in order and throws a
 * NullPointerException naming the first absent one. The fields only reference views inside the
 * root's tree; nothing here changes their visibility or state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class GraphViewBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as LinearLayout; a view of another class carrying the errorLayout id makes bind fail
     * with ClassCastException.
     */
    @NonNull
    public final LinearLayout errorLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final Button retryPermissionButton;

    private GraphViewBinding2(@NonNull ConstraintLayout rootView, @NonNull LinearLayout errorLayout,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
            @NonNull Button retryButton, @NonNull Button retryPermissionButton) {
        this.rootView = rootView;
        this.errorLayout = errorLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.retryButton = retryButton;
        this.retryPermissionButton = retryPermissionButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Calls the inflater with attachToRoot false and attaches separately, so the value bound is
     * the inflated layout and never parent. bind runs on it before the binding is returned.
     */
    @NonNull
    public static GraphViewBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_graph_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GraphViewBinding2 bind(@NonNull View rootView) {
        // The first missing view breaks out to the error below, which reports its id.
        int id;
        // Lookups search descendants only, so these ids must belong to views beneath the root, not
        // to the root itself. A root that is not a ViewGroup makes every lookup return null, and
        // errorLayout is the id named.
        missingId: {
            id = R.id.errorLayout;
            LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.retryButton;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.retryPermissionButton;
            Button retryPermissionButton = ViewBindings.findChildViewById(rootView, id);
            if (retryPermissionButton == null) {
                break missingId;
            }

            return new GraphViewBinding2((ConstraintLayout) rootView, errorLayout, progressBar,
                    recyclerView, retryButton, retryPermissionButton);
        }
        // For example, with errorLayout and progressBar present but recyclerView absent, id holds
        // R.id.recyclerView when the block exits, and the message ends in id/recyclerView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
