/*
 * Each emission scrolls the activity's favourites recycler through scrollVisibleItems, reading the
 * binding fresh every time.
 */
package se.braleria.weatherapp.ui.favourites

import app.ui.binding.FavouritesActivityBinding
import kotlinx.coroutines.flow.FlowCollector

// Hands the favourites list to the activity each time the flow emits; the emitted value is ignored.
internal class FavouritesRecyclerCollector(private val activity: FavouritesActivity) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // This cast throws ClassCastException if the activity's binding is of another type.
        val binding = activity.binding as FavouritesActivityBinding
        activity.scrollVisibleItems(binding.favouritesRecycler)
    }
}
