package se.braleria.weatherapp.ui.travel

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.koin.core.annotation.Factory
import ad.recycler.ItemAd
import app.contentbox.ContentBoxLargeItemType
import app.contentbox.ContentBoxMediumItemType
import app.contentbox.ContentBoxSmallItem
import se.braleria.weatherapp.databinding.ItemAdBinding
import se.braleria.weatherapp.databinding.ItemContentBoxLargeBinding
import se.braleria.weatherapp.databinding.ItemContentBoxMediumBinding
import se.braleria.weatherapp.databinding.ItemDividerSolid16Binding
import app.ui.binding.ItemContentBoxSmallBinding
import app.ui.binding.ItemDividerSolid1Binding
import app.ui.binding.ItemSponsorBinding
import app.ui.binding.ItemTravelDetailHeaderBinding
import app.ui.binding.ItemTravelSpinnerBinding
import se.braleria.weatherapp.databinding.ItemTravelDetailDataBinding
import se.braleria.weatherapp.databinding.ItemTravelMainDataBinding
import time.TimeProvider
import errors.ErrorReporter
import listitems.DividerItem
import listitems.ItemTypeFactory
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.sponsor.SponsorItem
import se.braleria.weatherapp.util.navigation.NavigationManager
import se.braleria.weatherapp.util.resources.ResourcesProvider
import travel.item.TravelDetailDataItem
import travel.item.TravelDetailHeaderItem
import travel.item.TravelMainDataItem
import travelitems.TravelSpinnerItem
import bindings.bindingFrom

@Factory(binds = [TravelItemTypesFactory::class])
class TravelItemTypesFactory(
    private val navigationManager: NavigationManager,
    private val resourcesProvider: ResourcesProvider,
    private val timeProvider: TimeProvider,
    private val errorReporter: ErrorReporter
) : ItemTypeFactory {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            R.layout.item_sponsor -> SponsorItem.ViewHolder(parent.bindingFrom(ItemSponsorBinding::inflate))
            R.layout.item_travel_detail_header -> TravelDetailHeaderItem.TravelDetailHeaderViewHolder(parent.bindingFrom(ItemTravelDetailHeaderBinding::inflate))
            R.layout.item_travel_main_data -> TravelMainDataItem.TravelMainDataViewHolder(parent.bindingFrom(ItemTravelMainDataBinding::inflate), navigationManager, resourcesProvider)
            R.layout.item_travel_detail_data -> TravelDetailDataItem.TravelDetailDataViewHolder(parent.bindingFrom(ItemTravelDetailDataBinding::inflate), resourcesProvider)
            R.layout.item_travel_spinner -> TravelSpinnerItem.ViewHolder(parent.bindingFrom(ItemTravelSpinnerBinding::inflate))
            R.layout.item_content_box_large -> ContentBoxLargeItemType.ContentBoxLargeViewHolder(parent.bindingFrom(ItemContentBoxLargeBinding::inflate))
            R.layout.item_content_box_medium -> ContentBoxMediumItemType.ContentBoxMediumViewHolder(parent.bindingFrom(ItemContentBoxMediumBinding::inflate))
            R.layout.item_content_box_small -> ContentBoxSmallItem.ContentBoxSmallViewHolder(parent.bindingFrom(ItemContentBoxSmallBinding::inflate))
            DividerItem.DividerType.SOLID_1.viewType -> DividerItem.DividerSolid1ViewHolder(parent.bindingFrom(ItemDividerSolid1Binding::inflate))
            DividerItem.DividerType.SOLID_16.viewType -> DividerItem.DividerViewHolder(parent.bindingFrom(ItemDividerSolid16Binding::inflate))
            R.layout.item_ad -> ItemAd.ViewHolder(
                parent.bindingFrom(ItemAdBinding::inflate),
                resourcesProvider,
                timeProvider,
                errorReporter
            )
            else -> throw IllegalArgumentException("no such type $viewType")
        }
}
