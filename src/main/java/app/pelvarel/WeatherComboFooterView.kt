/*
 * A footer view that inflates its own layout and shows a text the formatter derives from an item's
 * timestamp. setFormatters supplies the formatters and paints the background from a theme
 * attribute, so it must run before setItem. If formatting throws, including when the lateinit
 * formatter was never set, the error is logged and the label is set to empty.
 */
package app.pelvarel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ComboFooterBinding
import se.braleria.weatherapp.util.forecast.ForecastFormatter
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import timber.log.Timber
import weather.combofooter.ItemComboFooter as ComboFooterItem

class WeatherComboFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ComboFooterBinding
    private lateinit var forecastFormatter: ForecastFormatter
    private lateinit var resourcesProvider: ResourcesProvider

    init {
        // Passing true for attachToRoot makes this view the parent of the inflated layout, which
        // is why the binding is bound to this view.
        LayoutInflater.from(context).inflate(R.layout.weather_combo_footer_view, this, true)
        binding = ComboFooterBinding.bind(this)
    }

    fun setItem(item: ComboFooterItem) {
        val text = try {
            forecastFormatter.getComboFooterText(item.timestamp)
        } catch (e: Exception) {
            Timber.tag("WeatherComboFooterView").e(e)
            ""
        }

        binding.comboFooterUpdatedLabel.text = text
    }

    fun setFormatters(forecastFormatter: ForecastFormatter, resourcesProvider: ResourcesProvider) {
        this.forecastFormatter = forecastFormatter
        this.resourcesProvider = resourcesProvider
        setBackgroundColor(resourcesProvider.getColorFromAttr(context, R.attr.klartPrimaryBackground))
    }
}
