/*
 * Defines every outcome a search screen can signal: finishing with a chosen place of one of four
 * kinds, launching another screen from launch arguments, or finishing with nothing. Each place
 * outcome carries an identifier and Coordinates2, while its names and other descriptive fields may
 * be null.
 */
package se.braleria.weatherapp.ui.search

import geo.Coordinates2
import se.braleria.weatherapp.util.navigation.LaunchArgs

/**
 * Because the class is sealed, a when over SearchEvent can be exhaustive, so adding a subtype
 * makes every such handler cover it.
 */
sealed class SearchEvent {

    /**
     * Finish search with the place of the current location
     */
    data class FinishWithCurrentLocationPlace(val placeId: String, val coordinates: Coordinates2, val placeName: String?) :
        SearchEvent()

    /**
     * Finish search with a regular place
     */
    data class FinishWithRegularPlace(val placeId: String, val coordinates: Coordinates2, val placeName: String?) :
        SearchEvent()

    /**
     * Finish search with a ski place
     */
    data class FinishWithSkiPlace(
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
    data class FinishWithSwimPlace(
        val id: String,
        val coordinates: Coordinates2,
        val name: String?,
        val region: String?,
        val country: String?
    ) : SearchEvent()

    /**
     * Launch the screen described by the given arguments
     */
    data class Launch(val launchArgs: LaunchArgs) : SearchEvent()

    /**
     * Finish search without a result
     */
    data object FinishWithNoResult : SearchEvent()
}
