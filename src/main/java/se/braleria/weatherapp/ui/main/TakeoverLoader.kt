/*
 * Delegates loading to the activity's loadWeatherStatic.
 */
package se.braleria.weatherapp.ui.main

internal class TakeoverLoader(private val activity: MainActivity) {

    suspend fun load() {
        activity.loadWeatherStatic()
    }
}
