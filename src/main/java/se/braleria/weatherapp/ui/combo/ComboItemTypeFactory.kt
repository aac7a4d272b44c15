/*
 * Turns a RecyclerView view type into a new ViewHolder for the combo forecast list, covering day,
 * hour and footer rows, ads, ad placeholders, three content-box sizes and two divider styles. The
 * list adapter is expected to call onCreateViewHolder with a type code. The factory matches that
 * code and builds the matching view or binding, passing each holder only the injected services it
 * takes. An unknown code ends in an exception instead of a blank row.
 */
package se.braleria.weatherapp.ui.combo

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import androidx.recyclerview.widget.RecyclerView

import ad.recycler.ItemAd
import ad.recycler.ItemAdPlaceholder

import app.weather.combo.ItemComboHour as ComboHourItem
import app.weather.combo2.WeatherComboHourItemView
import app.pelvarel.WeatherComboFooterView
import app.contentbox.ContentBoxLargeItemType
import app.contentbox.ContentBoxMediumItemType
import app.contentbox.ContentBoxSmallItem
import app.ui.binding.AdItemBinding as ItemAdBinding
import app.ui.binding.AdPlaceholderBinding as ItemAdPlaceholderBinding
import app.ui.binding.ContentBoxLargeBinding as ItemContentBoxLargeBinding
import app.ui.binding.ContentBoxMediumBinding as ItemContentBoxMediumBinding
import app.ui.binding.ItemContentBoxSmallBinding
import app.ui.binding.DividerSolid16Binding as ItemDividerSolid16Binding
import app.ui.binding.ItemDividerSolid1Binding
import app.weather.mapper.WeatherFormatter2 as WeatherFormatter
import weather.combofooter.ItemComboFooter as ComboFooterItem
import combo.ItemComboDay as ComboDayItem
import yi.WeatherComboDayItemView

import se.braleria.weatherapp.util.time.TimeProvider
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.util.forecast.ForecastFormatter
import recycler.DividerItem
import recycler.ItemTypeFactory

import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.navigation.NavigationManager
import se.braleria.weatherapp.util.resources.ResourcesProvider

import app.util2.ViewBindings

import org.koin.core.annotation.Factory

/**
 * Koin creates a new instance each time this is resolved and registers it under
 * ComboItemTypeFactory itself.
 */
@Factory(
    binds = [ComboItemTypeFactory::class],
)
/**
 * The constructor services are shared by every holder this factory creates; each branch forwards
 * only the ones its holder takes.
 */
class ComboItemTypeFactory(
    private val resourcesProvider: ResourcesProvider,
    private val weatherFormatter: WeatherFormatter,
    private val forecastFormatter: ForecastFormatter,
    private val navigationManager: NavigationManager,
    private val timeProvider: TimeProvider,
    private val errorReporter: ErrorReporter,
) : ItemTypeFactory {

    /**
     * Kotlin's when checks the branches from top to bottom and uses the first match. If a
     * divider's viewType happened to equal one of the layout ids above it, the earlier layout
     * branch would win.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // The day, hour and footer rows are custom views built in code rather than inflated. Their
        // layout params are therefore set here: full parent width and height from their own
        // content.
        R.layout.weather_combo_day_item_view -> {
            val view = WeatherComboDayItemView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            }
            // Of all the holders, only the day row receives the NavigationManager.
            ComboDayItem.ComboDayViewHolder(view, resourcesProvider, weatherFormatter, forecastFormatter, navigationManager)
        }

        R.layout.weather_combo_hour_item_view -> {
            val view = WeatherComboHourItemView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            }
            ComboHourItem.ComboHourViewHolder(view, resourcesProvider, weatherFormatter, forecastFormatter)
        }

        R.layout.weather_combo_footer_view -> {
            val view = WeatherComboFooterView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            }
            ComboFooterItem.ComboFooterViewHolder(view, forecastFormatter, resourcesProvider)
        }

        // The top ad slot and a regular ad share one binding and one holder. Only the view type
        // code tells them apart.
        R.layout.item_ad_top, R.layout.item_ad -> {
            ItemAd.ViewHolder(ViewBindings.bindingFrom(parent, ItemAdBinding::inflate), resourcesProvider, timeProvider, errorReporter)
        }

        R.layout.item_content_box_large -> {
            ContentBoxLargeItemType.ContentBoxLargeViewHolder(ViewBindings.bindingFrom(parent, ItemContentBoxLargeBinding::inflate))
        }

        R.layout.item_content_box_medium -> {
            ContentBoxMediumItemType.ContentBoxMediumViewHolder(ViewBindings.bindingFrom(parent, ItemContentBoxMediumBinding::inflate))
        }

        R.layout.item_content_box_small -> {
            ContentBoxSmallItem.ContentBoxSmallViewHolder(ViewBindings.bindingFrom(parent, ItemContentBoxSmallBinding::inflate))
        }

        // Divider types are keyed by the viewType their enum carries rather than by a layout id.
        DividerItem.DividerType.SOLID_16.viewType -> {
            DividerItem.DividerViewHolder(ViewBindings.bindingFrom(parent, ItemDividerSolid16Binding::inflate))
        }

        DividerItem.DividerType.SOLID_1.viewType -> {
            DividerItem.DividerSolid1ViewHolder(ViewBindings.bindingFrom(parent, ItemDividerSolid1Binding::inflate))
        }

        R.layout.item_ad_placeholder -> {
            ItemAdPlaceholder.PlaceholderViewHolder(ViewBindings.bindingFrom(parent, ItemAdPlaceholderBinding::inflate))
        }

        else -> {
            // The message includes the unmatched code, so a missing branch can be found from the
            // crash.
            throw IllegalArgumentException("Unregistered item type detected! $viewType")
        }
    }
}
