/*
 * Defines every outcome a search screen can signal: finishing with a chosen place of one of four
 * kinds, launching another screen from launch arguments, or finishing with nothing. Each place
 * outcome carries an identifier and Coordinates2, while its names and other descriptive fields may
 * be null.
 */
package se.braleria.weatherapp.ui.search

import android.content.Intent
import com.google.android.gms.common.api.ResolvableApiException
import geo.Coordinates2
import recycler.RecyclerItem
import se.braleria.weatherapp.util.navigation.LaunchArgs

/**
 * Because the class is sealed, a when over SearchEvent can be exhaustive, so adding a subtype
 * makes every such handler cover it.
 */
sealed class SearchEvent {

    /**
     * Finish search with the place of the current location
     */
    data class OpenEvent(val placeId: String, val coordinates: Coordinates2, val placeName: String?) :
        SearchEvent()

    /**
     * Finish search with a regular place
     */
    data class SelectEvent(val placeId: String, val coordinates: Coordinates2, val placeName: String?) :
        SearchEvent()

    /**
     * Finish search with a ski place
     */
    data class NavigateEvent(
        val id: String,
        val coordinates: Coordinates2,
        val name: String?,
        val region: String?,
        val country: String?,
        val skiReportId: String?
    ) : SearchEvent()

    /**
     * Finish search with a swim place
     */
    data class RetryEvent(
        val id: String,
        val coordinates: Coordinates2,
        val name: String?,
        val region: String?,
        val country: String?
    ) : SearchEvent()

    /**
     * Launch the screen described by the given arguments
     */
    data class Navigate(val args: LaunchArgs) : SearchEvent()

    /**
     * Finish search without a result
     */
    data object Close : SearchEvent()

    /**
     * Rebind the current-location row with the given item
     */
    data class RefreshCurrentLocation(val item: RecyclerItem) : SearchEvent()

    /**
     * Ask the user to turn on location through the platform's resolution dialog
     */
    data class ResolveLocationSettings(val exception: ResolvableApiException) : SearchEvent()

    data class OpenSettings(val intent: Intent) : SearchEvent()

    data object RequestLocationPermission : SearchEvent()

    /**
     * Rebind the row at the given position
     */
    data class ItemChanged(val position: Int) : SearchEvent()
}
