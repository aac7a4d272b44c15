/*
 * Builds the view holders for the day forecast list by mapping the adapter's integer view type to
 * a holder class. Most view types are layout resource ids, but the two divider types come from
 * DividerItem.DividerType values. Each branch inflates a view binding into the parent through
 * bindingFrom and hands the new holder whichever injected dependencies it needs. The factory keeps
 * no state of its own beyond those constructor dependencies, and any view type it does not handle
 * ends in an exception.
 */
package se.braleria.weatherapp.ui.day

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ad.recycler.ItemAd
import app.forecast.items.ItemDayDetails as DayDetailsItem
import app.forecast.items.ExpandCollapseItem
import app.ui.binding.CalendarSponsorHoursBinding as ItemCalendarSponsorHoursBinding
import app.ui.binding.DividerSolid16Binding as ItemDividerSolid16Binding
import app.ui.binding.FooterBinding as ItemFooterBinding
import app.ui.binding.ForecastDetailsExpandCollapseBinding as ItemForecastDetailsExpandCollapseBinding
import app.ui.binding.HourItemBinding as ItemHourBinding
import app.ui.binding.ItemDayDetailsBinding
import app.ui.binding.ItemDividerSolid1Binding
import app.ui.binding.ItemHourStickyHeaderBinding
import app.ui.binding.ItemSunriseSunsetBinding
import app.ui.binding.ItemSunsetBinding
import app.ui.binding.AdItemBinding as ItemAdBinding
import app.ui.binding.SunriseBinding as ItemSunriseBinding
import app.weather.mapper.WeatherFormatter2 as WeatherFormatter
import items.ItemFooter as Footer
import se.braleria.weatherapp.util.time.TimeProvider
import se.braleria.weatherapp.util.error.ErrorReporter
import recycler.DividerItem
import recycler.ItemTypeFactory
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.calendarsponsor.CalendarSponsorUseCase
import se.braleria.weatherapp.util.resources.ResourcesProvider
import app.util2.inflateBinding as bindingFrom
import weather.hours.items.ItemCalendarSponsorHours as CalendarSponsorHours
import weather.hours.items.ItemHour as Hour
import weather.hours.items.ItemHourStickyHeader as HourStickyHeaderItem
import weather.hours.items.ItemSunrise as SunriseItem
import weather.hours.items.ItemSunriseSunset as SunriseSunsetItem
import weather.hours.items.ItemSunset as SunsetItem
import org.koin.core.annotation.Factory

/**
 * Koin creates a new instance each time one is requested and binds it to the DayItemTypeFactory
 * type, so callers can inject it by this concrete class.
 */
@Factory(binds = [DayItemTypeFactory::class])
class DayItemTypeFactory(
    private val resourcesProvider: ResourcesProvider,
    private val calendarSponsorUseCase: CalendarSponsorUseCase,
    private val weatherFormatter: WeatherFormatter,
    private val timeProvider: TimeProvider,
    private val errorReporter: ErrorReporter,
) : ItemTypeFactory {

    /**
     * The adapter calls this with the viewType reported for an item, so every item type shown in
     * the day list must appear as a branch here or creation fails.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Kotlin's when takes the first matching branch, so if two branch values were ever equal,
        // the holder listed earlier would always be built.
        return when (viewType) {
            R.layout.item_day_details -> {
                // Each holder gets only the dependencies it uses; resourcesProvider goes to the
                // details, hour, ad and sticky header holders.
                DayDetailsItem.ViewHolder(parent.bindingFrom(ItemDayDetailsBinding::inflate), resourcesProvider)
            }
            R.layout.item_hour -> {
                // weatherFormatter is passed only to the hour holder.
                Hour.HourViewHolder(parent.bindingFrom(ItemHourBinding::inflate), resourcesProvider, weatherFormatter)
            }
            R.layout.item_sunset -> {
                SunsetItem.SunsetViewHolder(parent.bindingFrom(ItemSunsetBinding::inflate))
            }
            R.layout.item_sunrise -> {
                SunriseItem.SunriseViewHolder(parent.bindingFrom<ItemSunriseBinding>(ItemSunriseBinding::inflate))
            }
            R.layout.item_sunrise_sunset -> {
                SunriseSunsetItem.SunriseSunsetViewHolder(parent.bindingFrom<ItemSunriseSunsetBinding>(ItemSunriseSunsetBinding::inflate))
            }
            R.layout.item_ad -> {
                // The ad holder is the only one given timeProvider and errorReporter.
                ItemAd.ViewHolder(parent.bindingFrom<ItemAdBinding>(ItemAdBinding::inflate), resourcesProvider, timeProvider, errorReporter)
            }
            R.layout.item_calendar_sponsor_hours -> {
                // calendarSponsorUseCase is passed only to the calendar sponsor holder.
                CalendarSponsorHours.CalendarSponsorHoursViewHolder(parent.bindingFrom(ItemCalendarSponsorHoursBinding::inflate), calendarSponsorUseCase)
            }
            R.layout.item_hour_sticky_header -> {
                HourStickyHeaderItem.HourStickyHeaderViewHolder(parent.bindingFrom(ItemHourStickyHeaderBinding::inflate), resourcesProvider)
            }
            R.layout.item_footer -> {
                Footer.FooterViewHolder(parent.bindingFrom(ItemFooterBinding::inflate))
            }
            // Divider view types are read from the enum's viewType rather than a layout id, and
            // each divider thickness has its own binding and holder class.
            DividerItem.DividerType.SOLID_16.viewType -> {
                DividerItem.DividerViewHolder(parent.bindingFrom(ItemDividerSolid16Binding::inflate))
            }
            DividerItem.DividerType.SOLID_1.viewType -> {
                DividerItem.DividerSolid1ViewHolder(parent.bindingFrom(ItemDividerSolid1Binding::inflate))
            }
            R.layout.item_forecast_details_expand_collapse -> {
                ExpandCollapseItem.ViewHolder(parent.bindingFrom(ItemForecastDetailsExpandCollapseBinding::inflate))
            }
            else -> {
                // The message includes the raw view type, so the item type missing from this when
                // can be identified.
                throw IllegalArgumentException("Unregistered item type detected! $viewType")
            }
        }
    }
}
