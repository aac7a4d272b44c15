/*
 * Shows one time step of a forecast comparison: a time label, up to three provider slots and an
 * incomplete-data marker. setFormatters must run before bind, because the formatters are lateinit
 * and bind reads them through its helper methods. bind sets the label, fills the provider slots by
 * list position and shows the marker if any provider forecast reports incomplete data.
 */
package app.weather.combo2

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import logging.AppLogger
import se.braleria.weatherapp.util.forecast.ForecastFormatter
import app.weather.mapper.WeatherFormatter2 as WeatherFormatter
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.combo.view.WeatherComboProviderView
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.weather.model.combo.WeatherComboProviderUI
import se.braleria.weatherapp.util.weather.model.combo.WeatherComboStepUI
import util.getColorFromAttr
import app.ui.binding.WeatherComboBinding2

@SuppressLint("ViewConstructor")
class WeatherComboHourItemView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init only after the layout has been inflated into this view, since binding looks
     * up the inflated children.
     */
    val binding: WeatherComboBinding2

    private lateinit var forecastFormatter: ForecastFormatter
    private lateinit var resourcesProvider: ResourcesProvider
    private lateinit var weatherFormatter: WeatherFormatter

    init {
        // attachToRoot true adds the layout's views directly as children of this ConstraintLayout.
        LayoutInflater.from(context).inflate(R.layout.weather_combo_hour_item_view, this, true)
        setBackgroundColor(context.getColorFromAttr(R.attr.klartSecondaryBackground))
        binding = WeatherComboBinding2.bind(this)
    }

    fun setFormatters(
        forecastFormatter: ForecastFormatter,
        resourcesProvider: ResourcesProvider,
        weatherFormatter: WeatherFormatter
    ) {
        this.forecastFormatter = forecastFormatter
        this.resourcesProvider = resourcesProvider
        this.weatherFormatter = weatherFormatter
    }

    fun bind(item: WeatherComboStepUI) {
        setHoursText(timeLabel = item.timeLabel, showSpan = item.showHourLabel)
        // Providers map to slots by list position. A fourth or later provider is logged and
        // skipped.
        item.providers.forEachIndexed { index, provider ->
            bindProvider(index, provider)
        }
        // A provider with a null forecast does not count as incomplete.
        setupIncompleteData(hasIncompleteData = item.providers.any { it.forecast?.incompleteData == true })
    }

    private fun setHoursText(timeLabel: String, showSpan: Boolean) {
        binding.hourSpan.setText(
            forecastFormatter.formatComboHoursSpan(
                timeLabel = timeLabel,
                showSpan = showSpan
            )
        )
    }

    private fun bindProvider(index: Int, ui: WeatherComboProviderUI) {
        val providerView = when (index) {
            0 -> binding.provider1
            1 -> binding.provider2
            2 -> binding.provider3
            else -> {
                AppLogger.logger.forTag("WeatherComboHourItemView")
                    .warn("Unsupported provider index: $index")
                return
            }
        }
        // Each slot view does its own formatting, using the provider's data and the shared
        // formatters.
        providerView.bind(ui, resourcesProvider, weatherFormatter)
    }

    private fun setupIncompleteData(hasIncompleteData: Boolean) {
        binding.incompleteGroup.isVisible = hasIncompleteData
    }

    companion object
}
