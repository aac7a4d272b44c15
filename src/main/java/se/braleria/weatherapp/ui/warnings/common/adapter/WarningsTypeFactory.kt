/*
 * Builds the RecyclerView view holder for each warnings-list row, choosing by view type, which is
 * a layout resource id. Each branch inflates the matching view binding into the parent and wraps
 * it in that row's holder, and only warning rows get the icon, resource and text helpers held
 * here.
 */
package se.braleria.weatherapp.ui.warnings.common.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import icons.IconProvider
import app.ui.binding.ItemWarningsErrorBinding
import app.ui.binding.WarningsFooterBinding as ItemWarningsFooterBinding
import app.ui.binding.WarningsHeaderBinding as ItemWarningsHeaderBinding
import app.ui.binding.WarningsIndexBinding2 as ItemWarningsIndexBinding
import app.ui.binding.WarningsLocationButtonBinding as ItemWarningsLocationButtonBinding
import app.ui.binding.ItemWarningsWarningBinding
import app.ui.binding.ItemWarningsYouAreHereHeaderBinding
import warnings.ItemError as ErrorItem
import warnings.ItemFooter as FooterItem
import warnings.ItemHeader as HeaderItem
import warnings.ItemWarning as WarningItem
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import org.koin.core.annotation.Factory
import indexitems.IndexItem
import locationitems.LocationButtonItem
import locationitems.YouAreHereHeaderItem
import recycler.ItemTypeFactory
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import app.util2.inflateBinding as bindingFrom

/**
 * Being a data class, two factories compare equal when their three injected helpers are equal.
 */
@Factory
data class WarningsTypeFactory(
    private val iconProvider: IconProvider,
    private val resourcesProvider: ResourcesProvider,
    private val textFormatter: TextFormatter2,
) : ItemTypeFactory {
    /**
     * A viewType that matches no layout listed below throws IllegalArgumentException naming the
     * value, so a new row layout needs its own branch here.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder = when (viewType) {
        // Every warning holder this factory creates shares the same injected helper instances.
        R.layout.item_warnings_warning -> parent.bindingFrom(ItemWarningsWarningBinding::inflate).let {
            WarningItem.WarningViewHolder(
                binding = it,
                iconProvider = iconProvider,
                resourcesProvider = resourcesProvider,
                textFormatter = textFormatter,
            )
        }

        R.layout.item_warnings_header -> parent.bindingFrom(ItemWarningsHeaderBinding::inflate).let { HeaderItem.HeaderViewHolder(it) }
        R.layout.item_warnings_index -> parent.bindingFrom(ItemWarningsIndexBinding::inflate).let { IndexItem.IndexViewHolder(it) }
        // Here the item class itself is built from the binding and returned as the holder, unlike
        // the nested ViewHolder classes used for the other rows.
        R.layout.item_warnings_you_are_here_header -> parent.bindingFrom(ItemWarningsYouAreHereHeaderBinding::inflate).let(::YouAreHereHeaderItem)
        R.layout.item_warnings_location_button -> parent.bindingFrom(ItemWarningsLocationButtonBinding::inflate).let(LocationButtonItem::LocationButtonViewHolder)
        R.layout.item_warnings_footer -> parent.bindingFrom(ItemWarningsFooterBinding::inflate).let { FooterItem.FooterViewHolder(it) }
        R.layout.item_warnings_error -> parent.bindingFrom(ItemWarningsErrorBinding::inflate).let { ErrorItem.ErrorViewHolder(it) }
        else -> throw IllegalArgumentException("Unregistered item type detected! $viewType")
    }
}
