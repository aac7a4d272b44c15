/*
 * Builds the row that shows the ski weather index label with a place count and opens the ski index
 * screen when tapped. Binding builds the text from a string resource and the locale. It then
 * registers a click listener that navigates with the optional country code.
 */
package app.ski.list

import androidx.recyclerview.widget.RecyclerView
import se.braleria.weatherapp.util.locale.LocaleProvider
import recycler.RecyclerItem
import app.ui.binding.ItemSkiAllPlacesBinding
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.ski.index.SkiIndexLaunchArgs
import se.braleria.weatherapp.util.navigation.NavigationManager
import se.braleria.weatherapp.util.resources.ResourcesProvider

data class ItemSkiAllPlaces(private val skiPlaceCount: Int, private val countryCode: String?) : RecyclerItem {

    override val layoutRes: Int get() = R.layout.item_ski_all_places

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) = bind(holder as ViewHolder)

    fun bind(holder: ViewHolder) {
        holder.bindPlaceCount(skiPlaceCount, countryCode)
    }

    companion object

    class ViewHolder(
        val binding: ItemSkiAllPlacesBinding,
        private val navigationManager: NavigationManager,
        private val resourcesProvider: ResourcesProvider,
        private val localeProvider: LocaleProvider
    )
        : BaseViewHolder(binding) {

        fun bindPlaceCount(skiPlaceCount: Int, countryCode: String?) {
            val label = resourcesProvider.getString(R.string.ski_weather_index)
            // For a count of 12, this gives " (12 st)" in the Swedish locale and " (12)"
            // otherwise, and the result is appended to the label.
            val placesString = if (localeProvider.isSwedish) " ($skiPlaceCount st)"
            else " ($skiPlaceCount)"
            binding.placesNumber.text = label + placesString
            // The listener is replaced on every bind, so a recycled holder opens the index for its
            // current item's country. A null code is passed on unchanged.
            binding.root.setOnClickListener { openSkiIndex(countryCode) }
        }

        private fun openSkiIndex(countryCode: String?) {
            navigationManager.launch(itemView.context, SkiIndexLaunchArgs(countryCode))
        }
    }
}
