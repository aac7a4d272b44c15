/*
 * Models a screen load as Loading, Loaded with place, selected day and pages, or Error.
 */
package app.days2

sealed class LoadState {

    data object Loading : LoadState()

    data class Loaded(
        val placeId: String,
        val placeName: String,
        val selectedDay: SelectedDay,
        val pages: PagesConfig
    ) : LoadState()

    data class Error(
        val reason: Exception
    ) : LoadState()
}
