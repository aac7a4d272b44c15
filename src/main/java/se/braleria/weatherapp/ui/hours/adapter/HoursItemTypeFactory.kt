/*
 * Creates the RecyclerView view holders for the hourly forecast list, picking each one by its view
 * type, which is a layout resource id. For each known id it inflates the matching view binding
 * into the parent through bindingFrom and wraps it in a view holder. Each holder gets only the
 * dependencies it takes from those injected here. Any other id throws an IllegalArgumentException.
 */
package se.braleria.weatherapp.ui.hours.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ad.recycler.ItemAd
import ui.ads.fullscreen.FullscreenAdItems
import items.ItemFooter as Footer
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.util.error.ErrorReporter
import recycler.ItemTypeFactory
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.calendarsponsor.CalendarSponsorUseCase
import se.braleria.weatherapp.util.resources.ResourcesProvider
import app.util2.inflateBinding as bindingFrom
import app.ui.binding.AdItemBinding as ItemAdBinding
import app.ui.binding.AdFullscreenBinding as ItemAdFullscreenBinding
import app.ui.binding.CalendarSponsorHoursBinding as ItemCalendarSponsorHoursBinding
import app.ui.binding.FooterBinding as ItemFooterBinding
import app.ui.binding.HourItemBinding as ItemHourBinding
import app.ui.binding.ItemHourStickyHeaderBinding
import app.ui.binding.SponsorshipBinding as ItemSponsorshipBinding
import app.ui.binding.SunriseBinding as ItemSunriseBinding
import app.ui.binding.ItemSunriseSunsetBinding
import app.ui.binding.ItemSunsetBinding
import app.weather.mapper.WeatherFormatter2 as WeatherFormatter
import se.braleria.weatherapp.util.time.TimeProvider
import weather.hours.items.ItemCalendarSponsorHours as CalendarSponsorHours
import weather.hours.items.ItemHour as Hour
import weather.hours.items.ItemHourStickyHeader as HourStickyHeaderItem
import weather.hours.items.ItemSponsorship as SponsorshipItem
import weather.hours.items.ItemSunrise as SunriseItem
import weather.hours.items.ItemSunriseSunset as SunriseSunsetItem
import weather.hours.items.ItemSunset as SunsetItem

@Factory(binds = [HoursItemTypeFactory::class])
class HoursItemTypeFactory(
    private val resourcesProvider: ResourcesProvider,
    private val calendarSponsorUseCase: CalendarSponsorUseCase,
    private val weatherFormatter: WeatherFormatter,
    private val timeProvider: TimeProvider,
    private val errorReporter: ErrorReporter,
) : ItemTypeFactory {

    /**
     * Called when the list needs a new, unbound holder. It only inflates and wraps; filling rows
     * with data happens when the adapter binds the returned holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each branch matches one layout id, or a group of them, to its binding and holder. An id
        // that is not listed, such as a layout added to the adapter but not here, reaches the else
        // branch and fails at creation time.
        return when (viewType) {
            R.layout.item_footer ->
                parent.bindingFrom(ItemFooterBinding::inflate).let { binding ->
                    Footer.FooterViewHolder(binding)
                }

            // Only the calendar sponsor holder gets CalendarSponsorUseCase.
            R.layout.item_calendar_sponsor_hours ->
                parent.bindingFrom(ItemCalendarSponsorHoursBinding::inflate).let { binding ->
                    CalendarSponsorHours.CalendarSponsorHoursViewHolder(binding, calendarSponsorUseCase)
                }

            // The sticky header holder gets only the resources provider, not the weather
            // formatter.
            R.layout.item_hour_sticky_header ->
                parent.bindingFrom(ItemHourStickyHeaderBinding::inflate).let { binding ->
                    HourStickyHeaderItem.HourStickyHeaderViewHolder(binding, resourcesProvider)
                }

            R.layout.item_sunrise ->
                parent.bindingFrom(ItemSunriseBinding::inflate).let { binding ->
                    SunriseItem.SunriseViewHolder(binding)
                }

            // The hour row is the only holder given the weather formatter, along with the
            // resources provider.
            R.layout.item_hour ->
                parent.bindingFrom(ItemHourBinding::inflate).let { binding ->
                    Hour.HourViewHolder(binding, resourcesProvider, weatherFormatter)
                }

            R.layout.item_sunset ->
                parent.bindingFrom(ItemSunsetBinding::inflate).let { binding ->
                    SunsetItem.SunsetViewHolder(binding)
                }

            R.layout.item_sunrise_sunset ->
                parent.bindingFrom(ItemSunriseSunsetBinding::inflate).let { binding ->
                    SunriseSunsetItem.SunriseSunsetViewHolder(binding)
                }

            R.layout.item_sponsorship ->
                parent.bindingFrom(ItemSponsorshipBinding::inflate).let { binding ->
                    SponsorshipItem.SponsorshipViewHolder(binding)
                }

            // All three ad ids inflate the same layout binding and build the same holder class.
            // RecyclerView still keeps a separate recycle pool for each id, so a top-slot holder
            // is not reused for a center or bottom slot.
            R.layout.item_ad_top, R.layout.item_ad_center, R.layout.item_ad_bottom ->
                parent.bindingFrom(ItemAdBinding::inflate).let { binding ->
                    ItemAd.ViewHolder(binding, resourcesProvider, timeProvider, errorReporter)
                }

            // parent.height is read once, when the holder is created. It is 0 if the parent has
            // not been laid out yet. A recycled holder keeps this value even if the parent is
            // later resized.
            R.layout.item_ad_fullscreen ->
                parent.bindingFrom(ItemAdFullscreenBinding::inflate).let { binding ->
                    FullscreenAdItems.FullscreenAdViewHolder(
                        binding,
                        parent.height,
                        resourcesProvider,
                        timeProvider,
                        errorReporter,
                    )
                }

            else -> throw IllegalArgumentException("Unregistered item type detected! $viewType")
        }
    }
}
