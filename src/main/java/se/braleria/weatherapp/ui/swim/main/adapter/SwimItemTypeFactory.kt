/*
 * Creates the RecyclerView view holders for the swim screen's list, choosing one by the integer
 * view type. Most view types are layout resource IDs, and the two divider types use values from
 * DividerType. Each branch inflates a view binding with bindingFrom against the parent and wraps
 * it in the matching holder. Each holder receives only the injected collaborators it needs from
 * the constructor. Koin supplies those collaborators, and any view type without a branch here
 * fails with an exception.
 */
package se.braleria.weatherapp.ui.swim.main.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ad.recycler.ItemAd

import se.braleria.weatherapp.util.analytics.AnalyticsRepository

import app.contentbox.ContentBoxLargeItemType
import app.contentbox.ContentBoxMediumItemType
import app.contentbox.ContentBoxSmallItem

import app.ui.binding.ContentBoxLargeBinding
import app.ui.binding.ContentBoxMediumBinding
import app.ui.binding.AdItemBinding as ItemAdBinding
import app.ui.binding.ItemContentBoxSmallBinding
import app.ui.binding.DividerSolid16Binding as ItemDividerSolid16Binding
import app.ui.binding.ItemDividerSolid1Binding
import app.ui.binding.ItemSponsorBinding
import app.ui.binding.SwimAlgaeItemBinding as ItemSwimAlgaeBinding
import app.ui.binding.ItemSwimFooterBinding
import app.ui.binding.SwimInfoBinding as ItemSwimInfoBinding
import app.ui.binding.SwimMapItemBinding as ItemSwimMapBinding
import app.ui.binding.SwimPlaceBinding as ItemSwimPlaceBinding
import app.ui.binding.SwimSunBinding as ItemSwimSunBinding
import app.ui.binding.ItemSwimUvBinding
import app.ui.binding.ItemSwimWaterBinding
import app.ui.binding.SwimWaterQualityItemBinding as ItemSwimWaterQualityBinding
import app.ui.binding.SwimAllReviewsItemBinding
import app.ui.binding.SwimWeatherItemBinding

import app.weather.mapper.WeatherFormatter2 as WeatherFormatter

import org.koin.core.annotation.Factory

import se.braleria.weatherapp.util.forecast.ForecastFormatter

import recycler.ItemTypeFactory

import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.cache.reviews.ReviewContract
import se.braleria.weatherapp.ui.swim.SwimFormatter
import se.braleria.weatherapp.ui.sponsor.ItemSponsor as SponsorItem
import se.braleria.weatherapp.util.navigation.NavigationManager
import se.braleria.weatherapp.util.resources.ResourcesProvider

import gardator.ItemSwimAlgae as SwimAlgaeItem
import gardator.ItemSwimAllReviews as SwimAllReviewsItem
import gardator.SwimFooterItem
import gardator.ItemSwimInfo as SwimInfoItem
import gardator.ItemSwimMap as SwimMapItem
import gardator.ItemSwimPlace as SwimPlaceItem
import gardator.ItemSwimSun as SwimSunItem
import gardator.ItemSwimUv as SwimUvItem
import gardator.ItemSwimWater as SwimWaterItem
import gardator.ItemSwimWaterQuality as SwimWaterQualityItem
import gardator.ItemSwimWeather as WeatherItem

import se.braleria.weatherapp.util.text.TextFormatter

import se.braleria.weatherapp.util.time.TimeProvider

import se.braleria.weatherapp.util.error.ErrorReporter

import recycler.DividerItem.DividerSolid1ViewHolder
import recycler.DividerItem.DividerType
import recycler.DividerItem.DividerViewHolder

import app.util2.ViewBindings.bindingFrom

@Factory(binds = [SwimItemTypeFactory::class])
class SwimItemTypeFactory(
    private val resourcesProvider: ResourcesProvider,
    private val weatherFormatter: WeatherFormatter,
    private val forecastFormatter: ForecastFormatter,
    private val reviewFormatter: ReviewContract.Formatter,
    private val swimFormatter: SwimFormatter,
    private val textFormatter: TextFormatter,
    private val analyticsRepository: AnalyticsRepository,
    private val navigationManager: NavigationManager,
    private val timeProvider: TimeProvider,
    private val errorReporter: ErrorReporter
) : ItemTypeFactory {
    /**
     * viewType must equal one of the keys matched below. The holder returned here has no item data
     * yet, so only construction-time dependencies are handed over.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The when is the returned expression, and its branches are tried top to bottom. The
        // DividerType values must not equal any layout ID listed above them, or the earlier layout
        // branch would match first and the divider would never be created.
        return when (viewType) {
            R.layout.item_sponsor -> {
                // Every branch uses the same pattern: bindingFrom gets the parent and the
                // binding's inflate function reference, and the result goes into a holder of the
                // matching type.
                val binding = bindingFrom<ItemSponsorBinding>(
                    parent,
                    ItemSponsorBinding::inflate
                )
                // The sponsor holder, like the place, reviews, content box, info, divider and
                // footer holders, is built from the binding alone.
                SponsorItem.ViewHolder(binding)
            }
            R.layout.item_swim_map -> {
                val binding = bindingFrom<ItemSwimMapBinding>(
                    parent,
                    ItemSwimMapBinding::inflate
                )
                // resourcesProvider goes to the map, water, UV, algae, water quality and ad
                // holders, which are the only ones that receive it.
                SwimMapItem.SwimMapViewHolder(binding, resourcesProvider)
            }
            R.layout.item_swim_place -> {
                val binding = bindingFrom<ItemSwimPlaceBinding>(
                    parent,
                    ItemSwimPlaceBinding::inflate
                )
                SwimPlaceItem.SwimPlaceViewHolder(binding)
            }
            R.layout.item_swim_weather -> {
                val binding = bindingFrom<SwimWeatherItemBinding>(
                    parent,
                    SwimWeatherItemBinding::inflate
                )
                // Named arguments keep the two formatters from being swapped, since both are
                // formatters passed side by side. This is the only holder given forecastFormatter
                // and weatherFormatter.
                WeatherItem.WeatherViewHolder(
                    binding = binding,
                    forecastFormatter = forecastFormatter,
                    weatherFormatter = weatherFormatter
                )
            }
            R.layout.item_swim_water -> {
                val binding = bindingFrom<ItemSwimWaterBinding>(
                    parent,
                    ItemSwimWaterBinding::inflate
                )
                // This explicit return leaves onCreateViewHolder at once, which has the same
                // effect as the other branches yielding their holder as the when's value. The
                // water holder takes the most dependencies, including the review formatter, which
                // no other holder gets.
                return SwimWaterItem.SwimWaterViewHolder(
                    binding,
                    resourcesProvider,
                    textFormatter,
                    reviewFormatter,
                    swimFormatter
                )
            }
            R.layout.item_swim_all_reviews -> {
                val binding = bindingFrom<SwimAllReviewsItemBinding>(
                    parent,
                    SwimAllReviewsItemBinding::inflate
                )
                SwimAllReviewsItem.SwimAllReviewsViewHolder(binding)
            }
            R.layout.item_content_box_large -> {
                val binding = bindingFrom<ContentBoxLargeBinding>(
                    parent,
                    ContentBoxLargeBinding::inflate
                )
                ContentBoxLargeItemType.ContentBoxLargeViewHolder(binding)
            }
            R.layout.item_content_box_medium -> {
                val binding = bindingFrom<ContentBoxMediumBinding>(
                    parent,
                    ContentBoxMediumBinding::inflate
                )
                ContentBoxMediumItemType.ContentBoxMediumViewHolder(binding)
            }
            R.layout.item_content_box_small -> {
                val binding = bindingFrom<ItemContentBoxSmallBinding>(
                    parent,
                    ItemContentBoxSmallBinding::inflate
                )
                ContentBoxSmallItem.ContentBoxSmallViewHolder(binding)
            }
            // The UV branch follows the same pattern as the map branch: the binding plus
            // resourcesProvider.
            R.layout.item_swim_uv -> {
                val binding = bindingFrom<ItemSwimUvBinding>(
                    parent,
                    ItemSwimUvBinding::inflate
                )
                SwimUvItem.SwimUvViewHolder(binding, resourcesProvider)
            }
            R.layout.item_swim_sun -> {
                val binding = bindingFrom<ItemSwimSunBinding>(
                    parent,
                    ItemSwimSunBinding::inflate
                )
                // The sun holder is the only one given navigationManager and analyticsRepository.
                SwimSunItem.SwimSunViewHolder(binding, navigationManager, analyticsRepository)
            }
            R.layout.item_swim_algae -> {
                val binding = bindingFrom<ItemSwimAlgaeBinding>(
                    parent,
                    ItemSwimAlgaeBinding::inflate
                )
                // The algae and water quality holders both take swimFormatter and
                // resourcesProvider, in the same argument order.
                SwimAlgaeItem.SwimAlgaeViewHolder(binding, swimFormatter, resourcesProvider)
            }
            R.layout.item_swim_water_quality -> {
                val binding = bindingFrom<ItemSwimWaterQualityBinding>(
                    parent,
                    ItemSwimWaterQualityBinding::inflate
                )
                SwimWaterQualityItem.SwimWaterQualityViewHolder(
                    binding,
                    swimFormatter,
                    resourcesProvider
                )
            }
            R.layout.item_swim_info -> {
                val binding = bindingFrom<ItemSwimInfoBinding>(
                    parent,
                    ItemSwimInfoBinding::inflate
                )
                SwimInfoItem.SwimInfoViewHolder(binding)
            }
            // Dividers are keyed by DividerType.viewType rather than by a layout ID. The list must
            // report that same value for a divider item, or it falls through to the else branch.
            DividerType.SOLID_1.viewType -> {
                val binding = bindingFrom<ItemDividerSolid1Binding>(
                    parent,
                    ItemDividerSolid1Binding::inflate
                )
                DividerSolid1ViewHolder(binding)
            }
            // SOLID_16 reuses the general DividerViewHolder, while SOLID_1 has its own holder
            // class, DividerSolid1ViewHolder.
            DividerType.SOLID_16.viewType -> {
                val binding = bindingFrom<ItemDividerSolid16Binding>(
                    parent,
                    ItemDividerSolid16Binding::inflate
                )
                DividerViewHolder(binding)
            }
            R.layout.item_ad -> {
                val binding = bindingFrom<ItemAdBinding>(
                    parent,
                    ItemAdBinding::inflate
                )
                // The ad holder is the only one that receives timeProvider and errorReporter, in
                // addition to resourcesProvider.
                ItemAd.ViewHolder(binding, resourcesProvider, timeProvider, errorReporter)
            }
            R.layout.item_swim_footer -> {
                val binding = bindingFrom<ItemSwimFooterBinding>(
                    parent,
                    ItemSwimFooterBinding::inflate
                )
                // The footer is the last registered type. Any later addition must be placed above
                // the else branch.
                SwimFooterItem.SwimFooterViewHolder(binding)
            }
            else -> {
                // Any unmatched viewType ends here, for example a new item type added to the list
                // but not registered above. The number is included in the message, so every item
                // type the adapter can report needs a branch in this when.
                throw IllegalArgumentException("Unregistered item type detected! $viewType")
            }
        }
    }
}
