/*
 * Turns a layout resource id into the matching view holder by inflating that layout's generated
 * view binding into the parent. The ids are the ones the adapter's getItemViewType returns, so
 * every layout an item uses needs a branch here. Any other id throws IllegalArgumentException with
 * the id in the message. Only the place holder receives the weather formatter, and only the ad
 * holder receives the resources, time and error reporter dependencies. The other holders get just
 * their binding.
 */
package se.braleria.weatherapp.ui.golf.index.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ad.recycler.ItemAd
import app.util2.ViewBindings
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import app.golf.index.ItemFooterText as FooterTextItem
import app.golf.index.ItemMessage as MessageItem
import app.golf.index.ItemNearestPlacesHeader as NearestPlacesHeaderItem
import app.golf.index.ItemNearestPlacesHeaderPlaceholder as NearestPlacesHeaderPlaceholderItem
import app.golf.index.ItemPlace as PlaceItem
import app.golf.index.PlaceholderItem
import app.golf.index.ItemSponsorText as SponsorTextItem
import org.koin.core.annotation.Factory
import recycler.ItemTypeFactory
import se.braleria.weatherapp.R
import app.ui.binding.AdItemBinding as ItemAdBinding
import app.ui.binding.GolfFooterTextBinding as ItemGolfIndexFooterTextBinding
import app.ui.binding.GolfMessageBinding as ItemGolfIndexMessageBinding
import app.ui.binding.GolfNearestPlacesHeaderBinding as ItemGolfIndexNearestPlacesHeaderBinding
import app.ui.binding.GolfIndexNearestPlacesHeaderPlaceholderBinding as ItemGolfIndexNearestPlacesHeaderPlaceholderBinding
import app.ui.binding.GolfIndexPlacePlaceholderBinding as ItemGolfIndexPlacePlaceholderBinding
import app.ui.binding.GolfSponsorTextBinding as ItemGolfIndexSponsorTextBinding
import app.ui.binding.ItemGolfPlaceBinding
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.time.TimeProvider as TimeProvider2
import app.weather.mapper.WeatherFormatter2

/**
 * Koin's Factory annotation resolves a new instance on each request, bound under this class type.
 */
@Factory(binds = [GolfIndexItemTypeFactory::class])
internal class GolfIndexItemTypeFactory(
    private val weatherFormatter: WeatherFormatter2,
    private val resourcesProvider: ResourcesProvider,
    private val timeProvider: TimeProvider2,
    private val errorReporter: ErrorReporter2
) : ItemTypeFactory {

    /**
     * layoutRes is the view type the RecyclerView passes in, which the adapter takes from the
     * item's layoutRes.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        layoutRes: Int
    ): RecyclerView.ViewHolder =
        when (layoutRes) {
            R.layout.item_golf_place -> PlaceItem.PlaceViewHolder(weatherFormatter, ViewBindings.bindingFrom(parent, ItemGolfPlaceBinding::inflate))
            R.layout.item_golf_index_sponsor_text -> SponsorTextItem.SponsorTextViewHolder(ViewBindings.bindingFrom(parent, ItemGolfIndexSponsorTextBinding::inflate))
            R.layout.item_golf_index_footer_text -> FooterTextItem.FooterTextViewHolder(ViewBindings.bindingFrom(parent, ItemGolfIndexFooterTextBinding::inflate))
            R.layout.item_golf_index_message -> MessageItem.MessageViewHolder(ViewBindings.bindingFrom(parent, ItemGolfIndexMessageBinding::inflate))
            // The nearest places header and its placeholder use separate layouts, so each needs
            // its own branch, even though the adapter's diff treats each of them as
            // single-instance.
            R.layout.item_golf_index_nearest_places_header ->
                NearestPlacesHeaderItem.NearestPlacesHeaderViewHolder(ViewBindings.bindingFrom(parent, ItemGolfIndexNearestPlacesHeaderBinding::inflate))

            R.layout.item_golf_index_nearest_places_header_placeholder ->
                NearestPlacesHeaderPlaceholderItem.NearestPlacesHeaderPlaceholderViewHolder(ViewBindings.bindingFrom(parent, ItemGolfIndexNearestPlacesHeaderPlaceholderBinding::inflate))

            // The place placeholder gets its own holder type, which the adapter checks when
            // deciding whether to show its divider.
            R.layout.item_golf_index_place_placeholder -> {
                PlaceholderItem.PlaceholderViewHolder(ViewBindings.bindingFrom(parent, ItemGolfIndexPlacePlaceholderBinding::inflate))
            }

            // The ad holder is the only one built from a class outside the golf index item set. It
            // is handed the injected resources, time and error reporter in this order.
            R.layout.item_ad -> {
                ItemAd.ViewHolder(
                    ViewBindings.bindingFrom(parent, ItemAdBinding::inflate),
                    resourcesProvider,
                    timeProvider,
                    errorReporter
                )
            }

            else -> throw IllegalArgumentException("Unregistered item type detected! $layoutRes")
        }
}
