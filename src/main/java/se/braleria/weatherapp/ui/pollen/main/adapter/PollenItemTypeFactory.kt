/*
 * Turns a RecyclerView view-type integer into a freshly inflated view holder for the pollen
 * screen's list. onCreateViewHolder matches the integer it is given against the layout resource id
 * of each row kind, or against the solid 16 divider's own view type. It then inflates the matching
 * binding into the parent and wraps it in that row's holder. The three injected services are held
 * only to be handed to the ad row's holder. A view type without a branch ends in an exception
 * rather than a fallback row.
 */
package se.braleria.weatherapp.ui.pollen.main.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AdItemBinding
import app.ui.binding.ContentBoxLargeBinding
import app.ui.binding.ContentBoxMediumBinding
import app.ui.binding.DividerSolid16Binding
import app.ui.binding.ItemContentBoxSmallBinding
import app.ui.binding.ItemPollenTableDataBinding
import app.ui.binding.ItemPollenTableInfoBinding
import app.ui.binding.ItemPollenTableLevelsBinding
import app.ui.binding.ItemSponsorBinding
import app.ui.binding.PollenExpandCollapseBinding
import app.ui.binding.PollenTableHeaderBinding
import ad.recycler.ItemAd
import app.contentbox.ContentBoxLargeItemType
import app.contentbox.ContentBoxMediumItemType
import app.contentbox.ContentBoxSmallItem
import se.braleria.weatherapp.util.time.TimeProvider
import pollen.PollenExpandCollapseItem
import pollen.PollenTableDataItem
import pollen.PollenTableHeaderItem
import pollen.PollenTableInfoItem
import pollen.PollenTableLevelsItem
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.util.error.ErrorReporter
import recycler.DividerItem
import recycler.ItemTypeFactory
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.sponsor.ItemSponsor as SponsorItem
import se.braleria.weatherapp.util.resources.ResourcesProvider
import app.util2.ViewBindings.bindingFrom

/**
 * Koin builds this class from the annotation, making a new instance for each request and exposing
 * it under its own class type, with the constructor arguments resolved from the Koin graph.
 */
@Factory(binds = [PollenItemTypeFactory::class])
class PollenItemTypeFactory(
    private val resourcesProvider: ResourcesProvider,
    private val timeProvider: TimeProvider,
    private val errorReporter: ErrorReporter,
) : ItemTypeFactory {
    /**
     * Branches are tested top to bottom and the first equal value wins, so two row kinds sharing
     * one integer would leave the later branch unreachable. For example, a viewType of
     * R.layout.item_ad passes six failed checks and then builds ItemAd.ViewHolder.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        when {
            viewType == R.layout.item_pollen_table_header ->
                PollenTableHeaderItem.TableHeaderViewHolder(
                    bindingFrom(parent, PollenTableHeaderBinding::inflate),
                )
            viewType == R.layout.item_pollen_table_data ->
                PollenTableDataItem.TableDataViewHolder(
                    bindingFrom(parent, ItemPollenTableDataBinding::inflate),
                )
            viewType == R.layout.item_pollen_table_info ->
                PollenTableInfoItem.TableInfoViewHolder(
                    bindingFrom(parent, ItemPollenTableInfoBinding::inflate),
                )
            // Sponsor rows use ItemSponsor through its import alias SponsorItem.
            viewType == R.layout.item_sponsor -> SponsorItem.ViewHolder(bindingFrom(parent, ItemSponsorBinding::inflate))
            viewType == R.layout.item_pollen_expand_collapse ->
                PollenExpandCollapseItem.ExpandCollapseViewHolder(
                    bindingFrom(parent, PollenExpandCollapseBinding::inflate),
                )
            viewType == R.layout.item_pollen_table_levels ->
                PollenTableLevelsItem.TableLevelsViewHolder(
                    bindingFrom(parent, ItemPollenTableLevelsBinding::inflate),
                )
            // Only the ad holder takes the resources, time and error-reporting services, passed
            // after its binding in constructor order.
            viewType == R.layout.item_ad ->
                ItemAd.ViewHolder(
                    bindingFrom(parent, AdItemBinding::inflate),
                    resourcesProvider,
                    timeProvider,
                    errorReporter,
                )
            // This branch alone keys on the divider type's own viewType value instead of a layout
            // id, so it matches whatever integer SOLID_16 defines.
            viewType == DividerItem.DividerType.SOLID_16.viewType -> DividerItem.DividerViewHolder(bindingFrom(parent, DividerSolid16Binding::inflate))
            viewType == R.layout.item_content_box_large -> ContentBoxLargeItemType.ContentBoxLargeViewHolder(bindingFrom(parent, ContentBoxLargeBinding::inflate))
            viewType == R.layout.item_content_box_medium -> ContentBoxMediumItemType.ContentBoxMediumViewHolder(bindingFrom(parent, ContentBoxMediumBinding::inflate))
            // Any value that gets past this branch has no row kind, and the exception message
            // carries the raw integer so the unmatched type can be traced.
            viewType == R.layout.item_content_box_small -> ContentBoxSmallItem.ContentBoxSmallViewHolder(bindingFrom(parent, ItemContentBoxSmallBinding::inflate))
            else -> throw IllegalArgumentException("Unregistered item type detected! $viewType")
        }
}
