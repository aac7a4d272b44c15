/*
 * Binds the favourites screen layout to typed view references. inflate creates the view tree from
 * the layout resource and hands it to bind. bind looks up each required child by id, wraps the
 * bottom navigation include in its own binding, and builds one immutable holder. Callers use
 * getRoot() as the content view and then read the public fields directly. A missing view fails the
 * whole bind with a NullPointerException naming the first absent id, so a half-filled binding is
 * never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import se.braleria.weatherapp.R;

public final class FavouritesActivityBinding implements ViewBinding {
    /**
     * Root of the inflated tree. bind casts the passed view to ConstraintLayout, so a layout with
     * another root type fails with a ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final AppBarLayout favouriteAppBar;

    /**
     * Holds a nested binding built from the included view, not a raw View.
     */
    public final BottomNavigationBinding bottomNavigation;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public final MaterialToolbar toolbar;

    public final ImageButton toolbarAddIcon;

    public final TextView toolbarRearrangeDoneLabel;

    public final ImageView toolbarRearrangeIcon;

    public final TextView toolbarTitle;

    private FavouritesActivityBinding(ConstraintLayout rootView,
            AppBarLayout favouriteAppBar, BottomNavigationBinding bottomNavigation,
            ProgressBar progressBar, RecyclerView recyclerView,
            MaterialToolbar toolbar, ImageButton toolbarAddIcon,
            TextView toolbarRearrangeDoneLabel, ImageView toolbarRearrangeIcon,
            TextView toolbarTitle) {
        this.rootView = rootView;
        this.favouriteAppBar = favouriteAppBar;
        this.bottomNavigation = bottomNavigation;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.toolbarAddIcon = toolbarAddIcon;
        this.toolbarRearrangeDoneLabel = toolbarRearrangeDoneLabel;
        this.toolbarRearrangeIcon = toolbarRearrangeIcon;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FavouritesActivityBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    public static FavouritesActivityBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passes false here and attaches by hand below. A non-null parent still supplies layout
        // params, while attachment follows the caller's flag. attachToParent true with a null
        // parent calls addView on null.
        View root = inflater.inflate(R.layout.activity_favourites, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FavouritesActivityBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Lookups run in this fixed order and each one exits early, so when several views are
        // missing only the first in order is reported. For example, without favourites_progress
        // the id stays R.id.favourites_progress and the message ends with id/favourites_progress.
        missingId: {
            id = R.id.favourite_app_bar;
            AppBarLayout favouriteAppBar = ViewBindings.findChildViewById(rootView, id);
            if (favouriteAppBar == null) {
                break missingId;
            }

            id = R.id.favourites_bottom_navigation;
            View bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }
            // The include is found as a plain View and converted right away. Any exception from
            // BottomNavigationBinding.bind propagates out of this method unchanged.
            BottomNavigationBinding binding_bottomNavigation = BottomNavigationBinding.bind(bottomNavigation);

            id = R.id.favourites_progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.favourites_recycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.favourites_toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.favourites_toolbar_add_icon;
            ImageButton toolbarAddIcon = ViewBindings.findChildViewById(rootView, id);
            if (toolbarAddIcon == null) {
                break missingId;
            }

            id = R.id.favourites_toolbar_rearrange_done_label;
            TextView toolbarRearrangeDoneLabel = ViewBindings.findChildViewById(rootView, id);
            if (toolbarRearrangeDoneLabel == null) {
                break missingId;
            }

            id = R.id.favourites_toolbar_rearrange_icon;
            ImageView toolbarRearrangeIcon = ViewBindings.findChildViewById(rootView, id);
            if (toolbarRearrangeIcon == null) {
                break missingId;
            }

            id = R.id.favourites_toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            return new FavouritesActivityBinding((ConstraintLayout) rootView, favouriteAppBar,
                    binding_bottomNavigation, progressBar, recyclerView, toolbar, toolbarAddIcon,
                    toolbarRearrangeDoneLabel, toolbarRearrangeIcon, toolbarTitle);
        }
        // Reached only by a break, so id holds the resource id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
