/*
 * Wraps the pollen screen's layout, R.layout.activity_pollen, in an object that holds a typed
 * reference to each of its nine named child views, so callers reach them without their own
 * lookups. Both inflate overloads create the view tree and pass it to bind. bind is the one place
 * that finds every child, wraps the toolbar, error, maps and bottom navigation views in their own
 * binding objects, and builds the instance through the private constructor. All fields are final,
 * so the references keep pointing at the views that were found when bind ran.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;
import se.braleria.weatherapp.ui.brandmetrics.BrandmetricsPixel;

public final class ActivityPollenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BrandmetricsPixel brandmetricsPixel;

    /**
     * Holds a nested binding, not a raw view: bind passes the found child to
     * BottomNavigationBinding.bind, so the bottom navigation's own children are reached through
     * this object. The same holds for pollenError, pollenMaps and pollenToolbar.
     */
    @NonNull
    public final BottomNavigationBinding pollenBottomNavigation;

    @NonNull
    public final RecyclerView pollenBottomRecycler;

    @NonNull
    public final GenericErrorBinding pollenError;

    @NonNull
    public final PollenMapsBinding pollenMaps;

    @NonNull
    public final NestedScrollView pollenNestedScrollView;

    @NonNull
    public final SwipeRefreshLayout pollenSwipeContainer;

    @NonNull
    public final ToolbarBinding pollenToolbar;

    @NonNull
    public final RecyclerView tableRecyclerView;

    private ActivityPollenBinding(@NonNull ConstraintLayout rootView,
            @NonNull BrandmetricsPixel brandmetricsPixel,
            @NonNull BottomNavigationBinding pollenBottomNavigation,
            @NonNull RecyclerView pollenBottomRecycler, @NonNull GenericErrorBinding pollenError,
            @NonNull PollenMapsBinding pollenMaps,
            @NonNull NestedScrollView pollenNestedScrollView,
            @NonNull SwipeRefreshLayout pollenSwipeContainer,
            @NonNull ToolbarBinding pollenToolbar, @NonNull RecyclerView tableRecyclerView) {
        this.rootView = rootView;
        this.brandmetricsPixel = brandmetricsPixel;
        this.pollenBottomNavigation = pollenBottomNavigation;
        this.pollenBottomRecycler = pollenBottomRecycler;
        this.pollenError = pollenError;
        this.pollenMaps = pollenMaps;
        this.pollenNestedScrollView = pollenNestedScrollView;
        this.pollenSwipeContainer = pollenSwipeContainer;
        this.pollenToolbar = pollenToolbar;
        this.tableRecyclerView = tableRecyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPollenBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the returned root is detached and gets no
        // layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPollenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout's own root, which bind
        // needs; a given parent still supplies layout params. Attaching happens afterwards through
        // addView, and only when attachToParent is true, so a caller passing true must also pass a
        // parent.
        View root = inflater.inflate(R.layout.activity_pollen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPollenBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below.
        int id;
        // The label and the String declared after the block share the name missingId, which Java
        // allows because labels have their own namespace. id is set before each lookup, so after a
        // break it still holds the ID that was not found.
        missingId: {
            // Lookups run in field order and stop at the first miss. If pollen_maps and
            // pollen_toolbar were both absent, only pollen_maps would be reported.
            id = R.id.brandmetrics_pixel;
            BrandmetricsPixel brandmetricsPixel = ViewBindings.findChildViewById(rootView, id);
            if (brandmetricsPixel == null) {
                break missingId;
            }

            id = R.id.pollen_bottom_navigation;
            View pollenBottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (pollenBottomNavigation == null) {
                break missingId;
            }
            BottomNavigationBinding binding_pollenBottomNavigation = BottomNavigationBinding.bind(pollenBottomNavigation);

            id = R.id.pollen_bottom_recycler;
            RecyclerView pollenBottomRecycler = ViewBindings.findChildViewById(rootView, id);
            if (pollenBottomRecycler == null) {
                break missingId;
            }

            id = R.id.pollen_error;
            View pollenError = ViewBindings.findChildViewById(rootView, id);
            if (pollenError == null) {
                break missingId;
            }
            GenericErrorBinding binding_pollenError = GenericErrorBinding.bind(pollenError);

            id = R.id.pollen_maps;
            View pollenMaps = ViewBindings.findChildViewById(rootView, id);
            if (pollenMaps == null) {
                break missingId;
            }
            PollenMapsBinding binding_pollenMaps = PollenMapsBinding.bind(pollenMaps);

            id = R.id.pollen_nested_scroll_view;
            NestedScrollView pollenNestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (pollenNestedScrollView == null) {
                break missingId;
            }

            id = R.id.pollen_swipe_container;
            SwipeRefreshLayout pollenSwipeContainer = ViewBindings.findChildViewById(rootView, id);
            if (pollenSwipeContainer == null) {
                break missingId;
            }

            id = R.id.pollen_toolbar;
            View pollenToolbar = ViewBindings.findChildViewById(rootView, id);
            if (pollenToolbar == null) {
                break missingId;
            }
            ToolbarBinding binding_pollenToolbar = ToolbarBinding.bind(pollenToolbar);

            id = R.id.table_recycler_view;
            RecyclerView tableRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (tableRecyclerView == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed. The cast throws ClassCastException if
            // the layout's top element is not a ConstraintLayout.
            return new ActivityPollenBinding((ConstraintLayout) rootView, brandmetricsPixel,
                    binding_pollenBottomNavigation, pollenBottomRecycler, binding_pollenError,
                    binding_pollenMaps, pollenNestedScrollView, pollenSwipeContainer,
                    binding_pollenToolbar, tableRecyclerView);
        }
        // getResourceName turns the integer ID into a readable name such as
        // <package>:id/pollen_maps for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
