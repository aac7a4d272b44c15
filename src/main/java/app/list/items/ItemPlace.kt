/*
 * Swim place row with view type 5. It shows a name and a description, shows a weather block only
 * when a temperature string exists, and passes the place's link, name and description to the click
 * callback. The holder also lets the adapter switch the row divider and read whether weather is
 * showing.
 */
package app.list.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSwimIndexPlaceBinding
import viewholder.BaseViewHolder

data class ItemPlace(
    val placeName: String,
    val placeDescription: String,
    val formattedTemperature: String?,
    val linkUrl: String,
    val onClick: (String, String, String) -> Unit
) : ListItem {

    /**
     * Both null and an empty string count as no temperature.
     */
    fun hasTemperature(): Boolean {
        return formattedTemperature.isNullOrEmpty().not()
    }

    override val viewType: Int = 5

    override fun bind(holder: RecyclerView.ViewHolder) {
        (holder as PlaceViewHolder).bind(this)
    }

    class PlaceViewHolder(val binding: ItemSwimIndexPlaceBinding) : BaseViewHolder(binding) {

        @Suppress("UNUSED_PARAMETER")
        private fun onPlaceClick(item: ItemPlace, view: View) {
            // Arguments go in the order link URL, name, description, which must match what the
            // callback expects.
            item.onClick(item.linkUrl, item.placeName, item.placeDescription)
        }

        private fun bindWeather(item: ItemPlace) {
            binding.weatherInfo.visibility =
                if (item.hasTemperature()) View.VISIBLE else View.GONE

            // The text is set even when the block is hidden, so a reused holder does not keep an
            // old temperature.
            binding.weatherTemp.text = item.formattedTemperature
        }

        fun bind(item: ItemPlace) {
            binding.placeName.text = item.placeName
            binding.placeDescription.text = item.placeDescription
            bindWeather(item)
            // The listener is on the whole container and is replaced on each bind.
            binding.placeContainer.setOnClickListener {
                onPlaceClick(item, it)
            }
        }

        /**
         * This reads the current view state, so it reflects the most recent bind.
         */
        val isWeatherVisible: Boolean get() = binding.weatherInfo.visibility == View.VISIBLE

        fun setDividerVisible(isVisible: Boolean) {
            binding.placeDivider.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }
}
