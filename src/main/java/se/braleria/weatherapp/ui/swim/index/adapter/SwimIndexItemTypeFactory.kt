/*
 * Creates the view holder for each swim index row type by inflating that type's view binding into
 * the parent and wrapping it in the matching holder class. The ad row is keyed by its layout
 * resource ID and also receives the resource, time and error-reporting dependencies this factory
 * is built with, while every other row is keyed by a small integer. An unknown type throws instead
 * of returning a holder.
 */
package se.braleria.weatherapp.ui.swim.index.adapter

import android.view.ViewGroup
import ad.recycler.ItemAd
import androidx.recyclerview.widget.RecyclerView
import app.util2.ViewBindings
import se.braleria.weatherapp.util.error.ErrorReporter
import app.list.items.ItemDivider
import app.list.items.ItemFooterText
import app.list.items.ItemMessage
import app.list.items.ItemNearestPlacesHeader
import app.list.items.ItemNearestPlacesHeaderPlaceholder
import app.list.items.ItemPlace
import app.list.items.ItemSponsorText
import org.koin.core.annotation.Factory
import recycler.ItemTypeFactory
import se.braleria.weatherapp.R
import app.ui.binding.AdItemBinding as ItemAdBinding
import app.ui.binding.SwimIndexFooterTextBinding as ItemSwimIndexFooterTextBinding
import app.ui.binding.SwimIndexMessageBinding as ItemSwimIndexMessageBinding
import app.ui.binding.SwimIndexNearestPlacesHeaderBinding as ItemSwimIndexNearestPlacesHeaderBinding
import app.ui.binding.SwimIndexNearestPlacesHeaderPlaceholderBinding as ItemSwimIndexNearestPlacesHeaderPlaceholderBinding
import app.ui.binding.ItemSwimIndexPlaceBinding
import app.ui.binding.SwimPlacePlaceholderBinding as ItemSwimIndexPlacePlaceholderBinding
import app.ui.binding.SwimIndexSponsorTextBinding as ItemSwimIndexSponsorTextBinding
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.time.TimeProvider

/**
 * Koin supplies the three constructor dependencies and creates a new factory for each injection.
 */
@Factory(binds = [SwimIndexItemTypeFactory::class])
class SwimIndexItemTypeFactory(
        private val resourcesProvider: ResourcesProvider,
        private val timeProvider: TimeProvider,
        private val errorReporter: ErrorReporter) : ItemTypeFactory {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // Android resource IDs are large generated values, so this key does not clash with the
        // integer keys 1 to 7.
        R.layout.item_ad -> ViewBindings.bindingFrom(parent, ItemAdBinding::inflate).run {
            ItemAd.ViewHolder(this, resourcesProvider, timeProvider, errorReporter)
        }
        // Footer rows have no case in the adapter's DiffCallback, so their identity and contents
        // both fall back to equality.
        1 -> ViewBindings.bindingFrom(parent, ItemSwimIndexFooterTextBinding::inflate).run { ItemFooterText.FooterTextViewHolder(this) }
        2 -> ViewBindings.bindingFrom(parent, ItemSwimIndexMessageBinding::inflate).run { ItemMessage.MessageViewHolder(this) }
        3 -> ViewBindings.bindingFrom(parent, ItemSwimIndexNearestPlacesHeaderBinding::inflate).run { ItemNearestPlacesHeader.NearestPlacesHeaderViewHolder(this) }
        4 -> ViewBindings.bindingFrom(parent, ItemSwimIndexNearestPlacesHeaderPlaceholderBinding::inflate).run { ItemNearestPlacesHeaderPlaceholder.PlaceholderViewHolder(this) }
        5 -> ViewBindings.bindingFrom(parent, ItemSwimIndexPlaceBinding::inflate).run { ItemPlace.PlaceViewHolder(this) }
        // Type 6 inflates the place placeholder layout into a DividerViewHolder, the holder whose
        // divider the adapter hides when it is the last row.
        6 -> ViewBindings.bindingFrom(parent, ItemSwimIndexPlacePlaceholderBinding::inflate).run { ItemDivider.DividerViewHolder(this) }
        7 -> ViewBindings.bindingFrom(parent, ItemSwimIndexSponsorTextBinding::inflate).run { ItemSponsorText.SponsorTextViewHolder(this) }
        else -> throw IllegalArgumentException("Unregistered item type detected! $viewType")
    }
}
