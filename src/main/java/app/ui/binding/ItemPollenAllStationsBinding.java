/*
 * Binds a layout whose whole content is a single TextView, so the root is the only reference held
 * and there are no child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import se.braleria.weatherapp.R;

public final class ItemPollenAllStationsBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ItemPollenAllStationsBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPollenAllStationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_pollen_all_stations, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPollenAllStationsBinding bind(@NonNull View rootView) {
        // This is the only check in bind. A null view throws NullPointerException with the message
        // rootView, and a root that is not a TextView throws ClassCastException at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemPollenAllStationsBinding((TextView) rootView);
    }
}
