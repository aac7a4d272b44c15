/*
 * Binds a RelativeLayout screen layout holding a RecyclerView and four sections, each with its own
 * nested binding class. inflate creates the tree from its layout resource. bind walks the ids in a
 * fixed order, wrapping each section view with the matching nested bind call right after its null
 * check. The result is either complete or not built at all: the first id not found stops the walk
 * and becomes a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class PollenStationsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BottomNavigationBinding bottomNavigation;

    @NonNull
    public final RecyclerView stationsList;

    @NonNull
    public final GenericErrorBinding errorView;

    @NonNull
    public final FrameRootBinding progressView;

    @NonNull
    public final ToolbarBinding toolbar;

    private PollenStationsBinding(@NonNull RelativeLayout rootView,
            @NonNull BottomNavigationBinding bottomNavigation,
            @NonNull RecyclerView stationsList, @NonNull GenericErrorBinding errorView,
            @NonNull FrameRootBinding progressView, @NonNull ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.stationsList = stationsList;
        this.errorView = errorView;
        this.progressView = progressView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PollenStationsBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: the root gets no parent-derived layout parameters and
        // is never attached, so the caller must place it in a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PollenStationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; with attachToParent true the root is added to parent below,
        // and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_pollen_stations, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PollenStationsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.pollen_stations_bottom_navigation;
            // Sections are looked up as plain View and typed by their nested binding; only the
            // RecyclerView is looked up with a concrete type.
            View bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }
            // Nested bind calls happen in lookup order, so an exception from one nested binding
            // stops the walk before later ids are checked, and id is not used to report it.
            BottomNavigationBinding binding_bottomNavigation = BottomNavigationBinding.bind(bottomNavigation);

            id = R.id.pollen_stations_content;
            RecyclerView stationsList = ViewBindings.findChildViewById(rootView, id);
            if (stationsList == null) {
                break missingId;
            }

            id = R.id.pollen_stations_error;
            View errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }
            GenericErrorBinding binding_errorView = GenericErrorBinding.bind(errorView);

            id = R.id.pollen_stations_progress;
            View progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            FrameRootBinding binding_progressView = FrameRootBinding.bind(progressView);

            id = R.id.pollen_stations_toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            // The root must be a RelativeLayout; any other type throws ClassCastException after
            // all nested bindings are created.
            return new PollenStationsBinding((RelativeLayout) rootView, binding_bottomNavigation,
                    stationsList, binding_errorView, binding_progressView, binding_toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
