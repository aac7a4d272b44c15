/*
 * Turns a view type into a ViewHolder for the golf details list. The view type is a layout
 * resource id, the same value items report through layoutResId. Each branch builds the matching
 * view binding against the parent and wraps it in the holder nested in that item's class. Holders
 * that need them receive the injected resources provider, time provider and error reporter.
 */
package se.braleria.weatherapp.ui.golf.details.adapter

import ad.recycler.ItemAd
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util2.ViewBindings
import recycler.ItemTypeFactory
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import se.braleria.weatherapp.R
import app.ui.binding.AdItemBinding as ItemAdBinding
import app.ui.binding.GolfDetailsFooterTextBinding as ItemGolfDetailsFooterTextBinding
import app.ui.binding.ItemGolfDetailsHourBinding
import app.ui.binding.GolfDetailsHourHeaderPlaceholderBinding as ItemGolfDetailsHourHeaderPlaceholderBinding
import app.ui.binding.GolfDetailsHourPlaceholderBinding as ItemGolfDetailsHourPlaceholderBinding
import app.ui.binding.GolfHourStickyHeaderBinding as ItemGolfDetailsHourStickyHeaderBinding
import app.ui.binding.GolfDetailsSeeFullForecastBinding as ItemGolfDetailsSeeFullForecastBinding
import app.ui.binding.ItemGolfDetailsSponsorTextBinding
import app.ui.binding.SunriseDetailsBinding as ItemGolfDetailsSunriseBinding
import app.ui.binding.GolfDetailsSunsetBinding as ItemGolfDetailsSunsetBinding
import golf.details.items.ItemFooterText as FooterTextItem
import golf.details.items.HourHeaderPlaceholderItem
import golf.details.items.ItemHour as HourItem
import golf.details.items.ItemHourPlaceholder as HourPlaceholderItem
import golf.details.items.ItemStickyHeader
import golf.details.items.ItemSeeFullForecast as SeeFullForecastItem
import golf.details.items.ItemSponsorText as SponsorTextItem
import golf.details.items.ItemSunrise as SunriseItem
import golf.details.items.ItemSunset as SunsetItem
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.time.TimeProvider as TimeProvider2

@Factory(binds = [GolfDetailsItemTypeFactory::class])
class GolfDetailsItemTypeFactory(
    val resourcesProvider: ResourcesProvider,
    private val timeProvider: TimeProvider2,
    private val errorReporter: ErrorReporter2
) : ItemTypeFactory {

    /**
     * Every layout id that an item can return needs a branch here. An unregistered id, such as a
     * new item type whose layout was never added, ends in an IllegalArgumentException that names
     * the id.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Hour rows and hour placeholders receive the resources provider; the hour header
            // placeholder takes only its binding.
            R.layout.item_golf_details_hour -> ViewBindings.bindingFrom(parent, ItemGolfDetailsHourBinding::inflate).let {
                HourItem.HourItemViewHolder(it, resourcesProvider)
            }
            R.layout.item_golf_details_hour_header_placeholder -> {
                ViewBindings.bindingFrom(parent, ItemGolfDetailsHourHeaderPlaceholderBinding::inflate).let {
                    HourHeaderPlaceholderItem.HourHeaderPlaceholderViewHolder(it)
                }
            }
            R.layout.item_golf_details_hour_placeholder -> {
                ViewBindings.bindingFrom(parent, ItemGolfDetailsHourPlaceholderBinding::inflate).let {
                    HourPlaceholderItem.HourPlaceholderViewHolder(it, resourcesProvider)
                }
            }
            // Reached when GolfDetailsAdapter creates its sticky header; the adapter casts the
            // result to ItemStickyHeader.ViewHolder, so this branch must keep returning that type.
            R.layout.item_golf_details_hour_sticky_header -> {
                ViewBindings.bindingFrom(parent, ItemGolfDetailsHourStickyHeaderBinding::inflate).let {
                    ItemStickyHeader.ViewHolder(it)
                }
            }
            // The ad holder is the only one that is given the time provider and the error
            // reporter, in addition to the resources provider.
            R.layout.item_ad -> {
                ViewBindings.bindingFrom(parent, ItemAdBinding::inflate).let {
                    ItemAd.ViewHolder(it, resourcesProvider, timeProvider, errorReporter)
                }
            }
            // Sponsor text, sunrise, sunset, full forecast and footer holders are built from their
            // binding alone.
            R.layout.item_golf_details_sponsor_text -> {
                ViewBindings.bindingFrom(parent, ItemGolfDetailsSponsorTextBinding::inflate).let {
                    SponsorTextItem.SponsorTextViewHolder(it)
                }
            }
            R.layout.item_golf_details_sunrise -> {
                ViewBindings.bindingFrom(parent, ItemGolfDetailsSunriseBinding::inflate).let {
                    SunriseItem.SunriseViewHolder(it)
                }
            }
            R.layout.item_golf_details_sunset -> {
                ViewBindings.bindingFrom(parent, ItemGolfDetailsSunsetBinding::inflate).let {
                    SunsetItem.SunsetViewHolder(it)
                }
            }
            R.layout.item_golf_details_see_full_forecast -> {
                ViewBindings.bindingFrom(parent, ItemGolfDetailsSeeFullForecastBinding::inflate).let {
                    SeeFullForecastItem.SeeFullForecastViewHolder(it)
                }
            }

            R.layout.item_golf_details_footer_text -> {
                ViewBindings.bindingFrom(parent, ItemGolfDetailsFooterTextBinding::inflate).let {
                    FooterTextItem.FooterTextViewHolder(it)
                }
            }
            else -> throw IllegalArgumentException("Unregistered item type detected! $viewType")
        }
    }
}
