/*
 * Shows one day of combined provider forecasts as a clickable row that opens the day screen for
 * its place and date. setDependencies must run before bindItem and before any click, because both
 * read its lateinit fields and would throw otherwise. bindItem stores the item and then fills in
 * the date, up to three provider views and the incomplete-data group. The click handler reads the
 * stored item.
 */
package yi

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import logging.AppLogger
import se.braleria.weatherapp.util.forecast.ForecastFormatter as ForecastFormatter2
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.combo.screen.day.ComboDayActivityLaunchArgs
import se.braleria.weatherapp.util.navigation.NavigationManager
import se.braleria.weatherapp.util.navigation.model.PlaceArgs
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.weather.model.combo.WeatherComboProviderUI
import app.util2.setRippleForeground
import combo.ItemComboDay as ComboDayItem
import app.ui.binding.WeatherComboBinding
import app.weather.mapper.WeatherFormatter2

class WeatherComboDayItemView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

	val binding: WeatherComboBinding

	private lateinit var forecastFormatter: ForecastFormatter2
	private lateinit var resourcesProvider: ResourcesProvider
	private lateinit var weatherFormatter: WeatherFormatter2
	private lateinit var navigationManager: NavigationManager

	private var item: ComboDayItem? = null

	/**
	 * Inflating with attachToRoot set to true adds the layout to this view, which lets the binding
	 * find its children through this.
	 */
	init {
		LayoutInflater.from(context).inflate(R.layout.weather_combo_day_item_view, this, true)
		binding = WeatherComboBinding.bind(this)
		binding.root.setOnClickListener(::onItemClicked)
		binding.root.setRippleForeground()
	}

	/**
	 * Does nothing until bindItem has stored an item. The place fields are copied into PlaceArgs
	 * and launched together with the day.
	 */
	private fun onItemClicked(view: View) {
		val date = item?.day ?: return
		val place = item?.place ?: return
		val placeArgs = PlaceArgs(place.placeId, place.placeName, place.placeRegion, place.placeCountry)
		val launchArgs = ComboDayActivityLaunchArgs(placeArgs, date)
		navigationManager.launch(context, launchArgs)
	}

	private fun bindDate(
		date: String,
		continent: String,
		forecastFormatter: ForecastFormatter2,
		resourcesProvider: ResourcesProvider
	) {
		// Any exception from the formatter is caught and the no_data string is shown instead, so a
		// bad date gives a placeholder rather than a crash.
		val text = try {
			forecastFormatter.getComboDayDate(date, continent)
		} catch (e: Exception) {
			resourcesProvider.getString(R.string.no_data)
		}
		binding.dayDate.text = text
	}

	private fun bindProvider(
		index: Int,
		providerUI: WeatherComboProviderUI,
		resourcesProvider: ResourcesProvider,
		weatherFormatter: WeatherFormatter2
	) {
		// There are only three provider slots. Index 3 or higher is logged and skipped, so a
		// fourth provider is never shown.
		val view = when (index) {
			0 -> binding.provider1
			1 -> binding.provider2
			2 -> binding.provider3
			else -> {
				AppLogger.tag("WeatherComboDayItemView")
					.log("Unsupported provider index: $index")
				return
			}
		}
		view.bind(providerUI, resourcesProvider, weatherFormatter)
	}

	private fun setupIncompleteData(hasIncompleteData: Boolean) {
		binding.incompleteGroup.visibility = if (hasIncompleteData) VISIBLE else GONE
	}

	fun bindItem(item: ComboDayItem) {
		this.item = item
		val date = item.day
		val continent = item.place.placeTimeZone
		bindDate(date, continent, forecastFormatter, resourcesProvider)
		// This call does not touch slots that have no matching provider, so they keep whatever
		// they showed before.
		item.providers.forEachIndexed { index, providerUI ->
			bindProvider(index, providerUI, resourcesProvider, weatherFormatter)
		}
		val data = item.hasIncompleteData()
		setupIncompleteData(data)
	}

	fun setDependencies(
		forecastFormatter: ForecastFormatter2,
		resourcesProvider: ResourcesProvider,
		weatherFormatter: WeatherFormatter2,
		navigationManager: NavigationManager
	) {
		this.forecastFormatter = forecastFormatter
		this.resourcesProvider = resourcesProvider
		this.weatherFormatter = weatherFormatter
		this.navigationManager = navigationManager
		// The background is resolved from the theme attribute when dependencies are set, not on
		// each bind.
		val backgroundColor = resourcesProvider.getColorFromAttr(context, R.attr.klartSecondaryBackground)
		binding.root.setBackgroundColor(backgroundColor)
	}

	companion object
}
