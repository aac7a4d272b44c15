/*
 * A ConstraintLayout that inflates the provider row layout and fills it from one
 * WeatherComboProviderUI. bind always sets the provider name, then takes one of two paths: with no
 * forecast it shows the no-weather icon and the no-data label, and with a forecast it makes the
 * data views visible and passes each part of the forecast to its own binder. Text, colours and
 * icons come from the formatter and ResourcesProvider given on each bind call, so the view keeps
 * no state apart from its binding.
 */
package se.braleria.weatherapp.ui.combo.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.WeatherDataBinding
import kotlin.math.roundToInt
import app.weather.mapper.PrecipitationUnit
import app.weather.mapper.WeatherFormatter2
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.weather.model.WeatherPrecipitationUI
import se.braleria.weatherapp.util.weather.model.WeatherTemperatureUI
import se.braleria.weatherapp.util.weather.model.combo.WeatherComboForecastUI
import se.braleria.weatherapp.util.weather.model.combo.WeatherComboProviderUI
import se.braleria.weatherapp.util.weather.model.combo.WeatherComboWindUI

class WeatherComboProviderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: WeatherDataBinding

    init {
        // The layout is attached to this view, so its children become this view's children;
        // binding the view afterwards finds them.
        LayoutInflater.from(context).inflate(R.layout.weather_combo_provider_view, this, true)
        binding = WeatherDataBinding.bind(this)
    }

    private fun showNoWeather(resources: ResourcesProvider) {
        val ctx = binding.root.context
        binding.weatherIcon.setImageDrawable(
            resources.getDrawable(ctx, R.drawable.no_weather)
        )
        // The tag holds the drawable id now shown, as bindSunSymbol also does, so the current icon
        // can be read back from the view.
        binding.weatherIcon.tag = R.drawable.no_weather
        setDataVisible(false)
    }

    private fun bindPrecipitation(
        precipUI: WeatherPrecipitationUI?,
        formatter: WeatherFormatter2,
        resources: ResourcesProvider
    ) {
        val amount = precipUI?.amount
        // The colour is chosen even when precipUI is null, in which case the amount passed is
        // null, so the label colour is set in every case.
        val colorAttr = formatter.precipitationColorAttr(amount, false)
        binding.precipitationLabel.setTextColor(
            resources.getColorFromAttr(binding.root.context, colorAttr)
        )
        // A missing precipUI gives the no-data text, but a present precipUI with a null amount is
        // still formatted by the formatter.
        binding.precipitationLabel.text = precipUI?.let {
            formatter.precipitationValue(it.amount, false, PrecipitationUnit.MM)
        } ?: resources.getString(R.string.no_data_precipitation)
    }

    private fun bindSunSymbol(
        symbol: String?,
        formatter: WeatherFormatter2,
        description: String?
    ) {
        var resId = formatter.sunSymbolResId(symbol)
        // An id of 0 means the formatter found no drawable for the symbol, so the no-weather icon
        // is shown instead of an empty image.
        if (resId == 0) resId = R.drawable.no_weather
        binding.weatherIcon.setImageResource(resId)
        binding.weatherIcon.tag = resId
        binding.weatherIcon.contentDescription = description
    }

    private fun bindTemperature(
        tempUI: WeatherTemperatureUI?,
        formatter: WeatherFormatter2
    ) {
        val max = tempUI?.max
        val min = tempUI?.min

        // The max label is shown even when max is null and the formatter decides its text; only
        // the min label is hidden when min is missing.
        binding.temperatureMaxLabel.visibility = View.VISIBLE
        binding.temperatureMaxLabel.text = formatter.temperature(max)
        binding.temperatureMinLabel.visibility =
            if (tempUI?.min != null) View.VISIBLE else View.GONE
        binding.temperatureMinLabel.text = formatter.temperature(min)
    }

    /**
     * The five data views are switched together, and the no-data label always takes the opposite
     * visibility.
     */
    private fun setDataVisible(visible: Boolean) {
        listOf(
            binding.temperatureMaxLabel,
            binding.temperatureMinLabel,
            binding.precipitationLabel,
            binding.windIcon,
            binding.windLabel
        ).forEach { view ->
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }
        binding.noDataLabel.visibility = if (visible) View.GONE else View.VISIBLE
    }

    private fun setupIncompleteData(visible: Boolean) {
        binding.incompleteDataIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun bind(
        data: WeatherComboProviderUI,
        resources: ResourcesProvider,
        formatter: WeatherFormatter2
    ) {
        binding.providerNameLabel.text = data.name
        if (data.forecast == null) {
            showNoWeather(resources)
            return
        }
        // Data views must be made visible before the binders run, because bindTemperature and
        // bindWind may hide single views again and this call would undo that.
        setDataVisible(true)
        val forecast: WeatherComboForecastUI? = data.forecast
        bindSunSymbol(forecast?.icon, formatter, forecast?.description)
        bindTemperature(forecast?.temperature, formatter)
        bindPrecipitation(forecast?.precipitation, formatter, resources)
        bindWind(forecast?.wind, formatter)
        // A null incompleteData flag counts as false and hides the icon.
        setupIncompleteData(forecast?.incompleteData == true)
    }

    private fun bindWind(wind: WeatherComboWindUI?, weatherFormatter: WeatherFormatter2) {
        // Without wind the icon is hidden, but the label is still set from null speed and gust
        // values.
        binding.windIcon.visibility = if (wind != null) View.VISIBLE else View.GONE
        if (wind != null) {
            // The direction is rounded to the nearest whole number, e.g. 247.6 becomes 248.
            weatherFormatter.setWindIconAndDirection(binding.windIcon, wind.fromDirection.roundToInt())
        }
        binding.windLabel.text = weatherFormatter.comboWind(
            wind?.speed?.roundToInt(),
            wind?.speedOfGust?.roundToInt()
        )
    }
}
