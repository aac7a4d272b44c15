/*
 * Binds the category list item layout to typed references for its root layout, icon and title.
 * inflate builds the tree and passes it to bind. bind treats the root itself as the category
 * layout and looks up only the other two children.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ItemCategoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView: bind fills both from one cast, so changes made through either
     * reference affect the same view.
     */
    @NonNull
    public final ConstraintLayout categoryLayout;

    @NonNull
    public final ImageView categoryIcon;

    @NonNull
    public final TextView categoryTitle;

    private ItemCategoryBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout categoryLayout, @NonNull ImageView categoryIcon,
            @NonNull TextView categoryTitle) {
        this.rootView = rootView;
        this.categoryLayout = categoryLayout;
        this.categoryIcon = categoryIcon;
        this.categoryTitle = categoryTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCategoryBinding bind(@NonNull View rootView) {
        // The root is cast here, before any lookup, so a root of another type fails with
        // ClassCastException before a missing child could be reported. No search is done for this
        // field because the root view is the category layout.
        ConstraintLayout categoryLayout = (ConstraintLayout) rootView;

        // A missing child view breaks out to the error below.
        int id;
        missingId: {
            id = R.id.category_icon;
            ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
            if (categoryIcon == null) {
                break missingId;
            }

            // Reached only after the icon was found; if both children are missing, only
            // category_icon is named.
            id = R.id.category_title;
            TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
            if (categoryTitle == null) {
                break missingId;
            }

            return new ItemCategoryBinding((ConstraintLayout) rootView, categoryLayout, categoryIcon,
                    categoryTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
