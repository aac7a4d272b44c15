/*
 * Turns a RecyclerView view type into a view holder for the ski screen. It inflates the matching
 * view binding against the parent and hands each holder only the services it uses. Koin builds the
 * factory with eight injected dependencies, which it keeps and shares across every holder it
 * creates. Most view types here are layout resource ids, so an item and its layout are paired by
 * one id. The divider is the exception: it uses the view type stored on its own enum entry.
 */
package se.braleria.weatherapp.ui.ski.main.adapter

import ad.recycler.ItemAd
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util2.inflateBinding as bindingFrom
import app.contentbox.ContentBoxLargeItemType
import app.contentbox.ContentBoxMediumItemType
import app.contentbox.ContentBoxSmallItem
import app.ui.binding.AdItemBinding as ItemAdBinding
import app.ui.binding.ContentBoxLargeBinding as ItemContentBoxLargeBinding
import app.ui.binding.ContentBoxMediumBinding as ItemContentBoxMediumBinding
import app.ui.binding.ItemContentBoxSmallBinding
import app.ui.binding.DividerSolid16Binding as ItemDividerSolid16Binding
import app.ui.binding.ItemSkiAllPlacesBinding
import app.ui.binding.SkiDetailsBinding as ItemSkiDetailsBinding
import app.ui.binding.ItemSkiForecastBinding
import app.ui.binding.SkiInfoBinding as ItemSkiInfoBinding
import app.ui.binding.SkiSnowInfoItemBinding as ItemSkiSnowInfoBinding
import app.ui.binding.SkiWarningBinding as ItemSkiWarningBinding
import app.ui.binding.ItemSponsorBinding
import se.braleria.weatherapp.util.locale.LocaleProvider as LocaleProvider2
import org.koin.core.annotation.Factory
import recycler.DividerItem
import recycler.ItemTypeFactory
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.ski.forecast.SkiForecastUseCase
import se.braleria.weatherapp.ui.ski.main.formatter.SkiFormatter
import se.braleria.weatherapp.ui.sponsor.ItemSponsor as SponsorItem
import se.braleria.weatherapp.util.navigation.NavigationManager
import se.braleria.weatherapp.util.resources.ResourcesProvider
import app.ski.list.ItemSkiAllPlaces as SkiAllPlacesItem
import app.ski.list.ItemSkiDetails as SkiDetailsItem
import app.ski.list.ItemSkiForecast as SkiForecastItem
import app.ski.list.ItemSkiInfo as SkiInfoItem
import app.ski.list.ItemSkiSnowInfo as SnowInfoItem
import app.ski.list.ItemSkiWarning as WarningItem
import se.braleria.weatherapp.util.time.TimeProvider as TimeProvider2

/**
 * Creates the view holder for each item layout shown on the ski screen.
 */
@Factory(binds = [SkiItemTypeFactory::class])
class SkiItemTypeFactory(
    private val skiFormatter: SkiFormatter,
    private val analyticsRepository: AnalyticsRepository2,
    private val navigationManager: NavigationManager,
    private val resourcesProvider: ResourcesProvider,
    private val localeProvider: LocaleProvider2,
    private val skiForecastUseCase: SkiForecastUseCase,
    private val timeProvider: TimeProvider2,
    private val errorReporter: ErrorReporter2
) : ItemTypeFactory {

    /**
     * Each call builds a fresh binding and holder and nothing is cached here, so reuse of holders
     * is left to the RecyclerView that calls this.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Branches match the incoming id by equality, so any view type not listed falls through to
        // the else branch and throws IllegalArgumentException with the id in its message. A new
        // item type on the ski screen therefore needs its own branch here.
        return when (viewType) {
            // The all-places holder is the only one given the locale provider, alongside
            // navigation and resources.
            R.layout.item_ski_all_places -> SkiAllPlacesItem.ViewHolder(
                parent.bindingFrom(ItemSkiAllPlacesBinding::inflate),
                navigationManager,
                resourcesProvider,
                localeProvider
            )

            // The warning holder takes only its binding, as do the content box, divider and
            // sponsor holders.
            R.layout.item_ski_warning -> WarningItem.WarningViewHolder(parent.bindingFrom(ItemSkiWarningBinding::inflate))

            // skiFormatter is shared by this holder and the details holder.
            R.layout.item_ski_snow_info -> SnowInfoItem.SnowInfoViewHolder(parent.bindingFrom(ItemSkiSnowInfoBinding::inflate), skiFormatter)

            // The forecast and details holders are the only two that receive the analytics
            // repository; only this one gets the forecast use case.
            R.layout.item_ski_forecast -> SkiForecastItem.ViewHolder(parent.bindingFrom(ItemSkiForecastBinding::inflate), skiForecastUseCase, analyticsRepository)

            // The details holder combines the shared formatter with navigation and analytics.
            R.layout.item_ski_details -> SkiDetailsItem.ViewHolder(parent.bindingFrom(ItemSkiDetailsBinding::inflate), skiFormatter, navigationManager, analyticsRepository)

            // navigationManager goes only to this holder, the details holder and the all-places
            // holder.
            R.layout.item_ski_info -> SkiInfoItem.SkiInfoViewHolder(parent.bindingFrom(ItemSkiInfoBinding::inflate), navigationManager)

            // The three content box sizes use separate layouts and bindings, each selected by its
            // own layout id.
            R.layout.item_content_box_large -> ContentBoxLargeItemType.ContentBoxLargeViewHolder(
                parent.bindingFrom(ItemContentBoxLargeBinding::inflate)
            )

            R.layout.item_content_box_medium -> ContentBoxMediumItemType.ContentBoxMediumViewHolder(
                parent.bindingFrom(ItemContentBoxMediumBinding::inflate)
            )

            R.layout.item_content_box_small -> ContentBoxSmallItem.ContentBoxSmallViewHolder(
                parent.bindingFrom(ItemContentBoxSmallBinding::inflate)
            )

            // This key comes from DividerItem's enum rather than R.layout. The divider item must
            // report that same value as its view type for this branch to match.
            DividerItem.DividerType.SOLID_16.viewType -> {
                DividerItem.DividerViewHolder(parent.bindingFrom(ItemDividerSolid16Binding::inflate))
            }

            // The sponsor holder takes only its binding.
            R.layout.item_sponsor -> SponsorItem.ViewHolder(parent.bindingFrom(ItemSponsorBinding::inflate))
            // The ad holder is built with named arguments and is the only one given timeProvider
            // and errorReporter; it shares resourcesProvider with the all-places holder.
            R.layout.item_ad -> ItemAd.ViewHolder(
                binding = parent.bindingFrom(ItemAdBinding::inflate),
                resourcesProvider = resourcesProvider,
                timeProvider = timeProvider,
                errorReporter = errorReporter
            )
            else -> throw IllegalArgumentException("Unregistered item type detected! $viewType")
        }
    }
}
