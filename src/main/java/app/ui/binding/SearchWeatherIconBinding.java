/*
 * Wraps an existing view that contains a search weather icon. There is no inflate method, so
 * callers pass a view they already have to bind, which needs a LinearLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class SearchWeatherIconBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView searchWeatherIcon;

    private SearchWeatherIconBinding(LinearLayout rootView,
            ImageView searchWeatherIcon) {
        this.rootView = rootView;
        this.searchWeatherIcon = searchWeatherIcon;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SearchWeatherIconBinding bind(View rootView) {
        // With a single required view no labeled block is needed. A null lookup throws at once
        // with the resource name of search_weather_icon.
        int id = R.id.search_weather_icon;
        ImageView searchWeatherIcon = ViewBindings.findChildViewById(rootView, id);
        if (searchWeatherIcon == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new SearchWeatherIconBinding((LinearLayout) rootView, searchWeatherIcon);
    }
}
