/*
 * Shows one forecast day as a list row. The adapter passes a holder built for item_day to
 * bindViewHolder; the item casts it and hands itself to bind, which fills texts, icons and colours
 * from forecastDay and then sets up the row's click. When a place id and name are present, a tap
 * builds day-screen launch arguments from the place fields and the row position and passes them to
 * the navigation manager.
 */
package items

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.day.DayActivityLaunchArgs
import se.braleria.weatherapp.util.navigation.NavigationManager
import se.braleria.weatherapp.util.navigation.model.PlaceArgs
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.weather.model.ForecastDayUI
import app.ui.binding.DayItemBinding
import app.weather.mapper.WeatherFormatter2 as WeatherFormatter
import viewholder.BaseViewHolder
import recycler.RecyclerItem

data class ItemDay(
	val datetime: String?,
	val forecastDay: ForecastDayUI?,
	val placeId: String?,
	val placeName: String?,
	val placeRegion: String?,
	val placeCountry: String?,
	val position: Int,
) : RecyclerItem {

	override val layoutRes: Int get() = R.layout.item_day

	override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
		// The cast throws unless the adapter created a DayViewHolder for this layout, so the
		// layout id and the holder type must stay paired.
		bindTo(viewHolder as DayViewHolder)
	}

	fun bindTo(holder: DayViewHolder) {
		holder.bind(this)
	}

	class DayViewHolder(
		val binding: DayItemBinding,
		private val navigationManager: NavigationManager,
		private val weatherFormatter: WeatherFormatter,
		private val resourcesProvider: ResourcesProvider,
	) : BaseViewHolder(binding) {

		fun bind(item: ItemDay) = with(binding) {
			val day = item.forecastDay

			name.text = day?.weekdayName
			date.text = day?.weekdayDate

			temperatureMax.text =
				weatherFormatter.temperature(day?.temperatureMax)
			temperatureMin.text =
				weatherFormatter.temperature(day?.temperatureMin)

			// Hidden unless the day reports a minimum; a null day also hides it, because null ==
			// true is false.
			temperatureMin.isVisible =
				day?.hasTemperatureMin == true

			day?.sunSymbolResId?.let(weatherIcon::setImageResource)
			weatherIcon.contentDescription = day?.sunSymbolDescription

			windStrength.text = day?.wind
			// The wind direction value is applied as the icon's rotation in degrees.
			day?.windDirection?.let { windIcon.rotation = it.toFloat() }

			rainAmount.text = day?.precipitation

			day?.precipitationColorAttr?.let {
				rainAmount.setTextColor(
					resourcesProvider.getColorFromAttr(
						root.context,
						it
					)
				)
			}

			bindClickListener(root, item)
		}

		private fun bindClickListener(
			root: View,
			item: ItemDay,
		) {
			// Holders are recycled, so the listener is cleared when the place cannot be opened;
			// otherwise the handler from a row bound earlier would remain.
			if (item.placeId == null || item.placeName == null) {
				root.setOnClickListener(null)
			} else {
				root.setOnClickListener { openDay(item, this, it) }
			}
		}

		private fun openDay(
			item: ItemDay,
			holder: DayViewHolder,
			v: View,
		) {
			val launchArgs = DayActivityLaunchArgs(
				place = PlaceArgs(
					id = item.placeId ?: return,
					name = item.placeName ?: return,
					region = item.placeRegion,
					country = item.placeCountry,
				),
				position = item.position,
			)

			navigationManager.launch(
				context = holder.itemView.context,
				launchArgs = launchArgs,
			)
		}
	}
}
