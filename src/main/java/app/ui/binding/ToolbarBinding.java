/*
 * Binds an AppBarLayout root to its MaterialToolbar and title text view, found by id beneath it.
 * It throws a NullPointerException naming the id of whichever of the two is missing first.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

import se.braleria.weatherapp.R;

public final class ToolbarBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    /**
     * Always the same object as rootView, since bind stores the cast root here.
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    private ToolbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull MaterialToolbar toolbar, @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        // The root is cast before any lookup, so a root that is not an AppBarLayout fails with
        // ClassCastException before the toolbar check.
        AppBarLayout appBar = (AppBarLayout) rootView;

        // Each check throws on the spot rather than breaking out of a block. The toolbar is
        // checked first, so it is the one named when both views are missing.
        int id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.toolbar_title;
        TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
        if (toolbarTitle == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ToolbarBinding((AppBarLayout) rootView, appBar, toolbar, toolbarTitle);
    }
}
