/*
 * The hour pager's pages: one HourDetailsFragment a PageHourDetails, handed over as its
 * "screen_args" argument and shown through the forecast formatters of DayWeatherRepository.
 */
package app.hour.details

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.ui.binding.FragmentHourDetailsBinding
import app.userflow.putParcelableArg
import org.koin.android.ext.android.inject
import ro.DayWeatherRepository
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.hour.model.PageHourDetails
import se.braleria.weatherapp.util.forecast.ForecastFormatter

object HourFragmentFactory {
    /**
     * The page travels in the fragment's arguments, so it survives recreation. onViewCreated reads
     * it back under "screen_args", which is the key putParcelableArg must use.
     */
    fun newInstance(page: PageHourDetails): Fragment =
        HourDetailsFragment().apply { arguments = Bundle().apply { putParcelableArg(page) } }
}

/**
 * The layout id in the constructor lets Fragment inflate the view itself; onViewCreated only binds
 * it.
 */
class HourDetailsFragment : Fragment(R.layout.fragment_hour_details) {

    /**
     * Both are injected lazily from Koin and resolved on first access inside onViewCreated.
     */
    private val dayWeatherRepository: DayWeatherRepository by inject()
    private val forecastFormatter: ForecastFormatter by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // API 33 added the typed getParcelable overload; older versions only have the deprecated
        // untyped one.
        val page = if (Build.VERSION.SDK_INT >= 33) {
            requireArguments().getParcelable("screen_args", PageHourDetails::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable("screen_args")
        } ?: return
        // The repository turns the hour's forecast into the ready strings and the icon id set
        // below.
        val details = dayWeatherRepository.getHourDetailsForecast(page.forecast)
        with(FragmentHourDetailsBinding.bind(view)) {
            sunIcon.setImageResource(details.sunSymbolResId)
            maxTemp.text = details.maxTemp
            feelsLikeTemp.text = details.feelsLikeTemp
            description.text = details.description
            precipitation.precipitationValue.text = details.precipitation
            precipitationProbability.precipitationProbabilityValue.text = details.precipitationProbability
            wind.value.text = details.wind
            windGust.windGustValue.text = details.windGust
            thunderProbability.probabilityValue.text = details.thunderProbability
            cloudiness.cloudinessValue.text = details.cloudiness
            humidity.humidityValue.text = details.humidity
            pressure.pressureValue.text = details.pressure
            uvStrength.uvValue.text = details.uvStrength
            // The footer's update text comes from the page itself, not from the hour details.
            footer.updatedDate.text = forecastFormatter.getFooterText(page.lastUpdateTime)
        }
    }
}
