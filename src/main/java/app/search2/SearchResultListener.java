/*
 * Callback contract for search results: selecting the current location, plus permission, refresh,
 * location-settings and resolvable Play services error events.
 */
package app.search2;

import com.google.android.gms.common.api.ResolvableApiException;

import geo.Coordinates2;

public interface SearchResultListener {
    void onCurrentLocationSelected(String placeId, String name, Coordinates2 coordinates);

    void onRequestLocationPermission();

    void onRefreshLocation();

    void onResolvableApiException(ResolvableApiException resolvableApiException);

    void onOpenLocationSettings();
}
