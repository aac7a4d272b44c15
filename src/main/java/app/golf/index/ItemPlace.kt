/*
 * Shows one golf place row with a name, a description, optional weather and a click callback.
 * bindViewHolder hands the item to PlaceViewHolder, which fills in the text and shows the weather
 * block only when hasWeatherInfo holds. The holder maps the weather symbol to a drawable through
 * the formatter and wires the row click. Divider visibility is set separately through
 * setPlaceDividerVisible.
 */
package app.golf.index

import viewholder.BaseViewHolder
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemGolfPlaceBinding
import app.weather.mapper.WeatherFormatter2 as WeatherFormatter
import se.braleria.weatherapp.R

data class ItemPlace(
    val placeName: String,
    val placeDescription: String,
    val weatherSymbol: String?,
    val formattedTemperature: String?,
    val linkUrl: String,
    val onClick: (String, String, String) -> Unit
) : AdapterItem {
    @get:LayoutRes
    override val layoutRes: Int
        get() = R.layout.item_golf_place

    class PlaceViewHolder(
        private val weatherFormatter: WeatherFormatter,
        val binding: ItemGolfPlaceBinding
    ) : BaseViewHolder(binding) {
        private fun bindWeatherInfo(item: ItemPlace) {
            binding.weatherInfo.apply {
                // The block is hidden with GONE unless both the symbol and the temperature are
                // non-empty. For example, a symbol with a null temperature hides the block.
                visibility = if (item.hasWeatherInfo()) View.VISIBLE else View.GONE
            }
            binding.weatherTemp.text = item.formattedTemperature
            item.weatherSymbol?.let(::bindWeatherSymbol)
        }

        private fun bindWeatherSymbol(symbol: String) {
            // A return of 0 means the formatter has no drawable for the symbol, so the no_weather
            // drawable is shown instead. The chosen id is also stored as the view's tag.
            var symbolResId = weatherFormatter.sunSymbolResId(symbol)
            if (symbolResId == 0) symbolResId = R.drawable.no_weather
            binding.weatherIcon.apply {
                setImageResource(symbolResId)
                tag = symbolResId
            }
        }

        fun bind(item: ItemPlace) {
            binding.placeName.text = item.placeName
            binding.placeDescription.text = item.placeDescription
            bindWeatherInfo(item)
            binding.placeContainer.setOnClickListener {
                // The callback receives its arguments in the order link URL, place name, place
                // description.
                item.onClick.invoke(item.linkUrl, item.placeName, item.placeDescription)
            }
        }

        fun setPlaceDividerVisible(isVisible: Boolean) {
            binding.placeDivider.isVisible = isVisible
        }

        fun isWeatherInfoVisible(): Boolean {
            return binding.weatherInfo.isVisible
        }
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as PlaceViewHolder).bind(this)
    }

    fun hasWeatherInfo(): Boolean {
        return !weatherSymbol.isNullOrEmpty() && !formattedTemperature.isNullOrEmpty()
    }

    companion object
}
