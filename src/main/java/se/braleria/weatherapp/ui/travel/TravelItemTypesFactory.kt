/*
 * Builds the RecyclerView holder for a view type by inflating the matching binding and wrapping it
 * in that item's holder class. TravelAdapter calls this from onCreateViewHolder with the value
 * from getItemViewType, which is the item's layoutRes. Every item type shown in the travel list
 * therefore needs a matching branch here. Injected services go only to the holders whose
 * constructors take them. Koin's Factory annotation creates a new factory instance for each
 * injection.
 */
package se.braleria.weatherapp.ui.travel

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.koin.core.annotation.Factory
import ad.recycler.ItemAd
import app.contentbox.ContentBoxLargeItemType
import app.contentbox.ContentBoxMediumItemType
import app.contentbox.ContentBoxSmallItem
import app.ui.binding.AdItemBinding as ItemAdBinding
import app.ui.binding.ContentBoxLargeBinding as ItemContentBoxLargeBinding
import app.ui.binding.ContentBoxMediumBinding as ItemContentBoxMediumBinding
import app.ui.binding.DividerSolid16Binding as ItemDividerSolid16Binding
import app.ui.binding.ItemContentBoxSmallBinding
import app.ui.binding.ItemDividerSolid1Binding
import app.ui.binding.ItemSponsorBinding
import app.ui.binding.ItemTravelDetailHeaderBinding
import app.ui.binding.ItemTravelSpinnerBinding
import app.ui.binding.TravelDetailDataBinding as ItemTravelDetailDataBinding
import app.ui.binding.TravelMainDataBinding as ItemTravelMainDataBinding
import se.braleria.weatherapp.util.time.TimeProvider
import se.braleria.weatherapp.util.error.ErrorReporter
import recycler.DividerItem
import recycler.ItemTypeFactory
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.sponsor.ItemSponsor as SponsorItem
import se.braleria.weatherapp.util.navigation.NavigationManager
import se.braleria.weatherapp.util.resources.ResourcesProvider
import travel.item.ItemTravelDetailData as TravelDetailDataItem
import travel.item.TravelDetailHeaderItem
import travel.item.TravelMainDataItem
import travelitems.TravelSpinnerItem
import app.util2.inflateBinding as bindingFrom

@Factory(binds = [TravelItemTypesFactory::class])
class TravelItemTypesFactory(
    private val navigationManager: NavigationManager,
    private val resourcesProvider: ResourcesProvider,
    private val timeProvider: TimeProvider,
    private val errorReporter: ErrorReporter
) : ItemTypeFactory {
    /**
     * Each branch hands the binding's inflate function to bindingFrom on parent and wraps the
     * returned binding in a holder. A view type with no branch throws IllegalArgumentException
     * naming that value.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            R.layout.item_sponsor -> SponsorItem.ViewHolder(parent.bindingFrom(ItemSponsorBinding::inflate))
            R.layout.item_travel_detail_header -> TravelDetailHeaderItem.TravelDetailHeaderViewHolder(parent.bindingFrom(ItemTravelDetailHeaderBinding::inflate))
            // Only this holder receives navigationManager. resourcesProvider also goes to the
            // detail-data and ad holders.
            R.layout.item_travel_main_data -> TravelMainDataItem.TravelMainDataViewHolder(parent.bindingFrom(ItemTravelMainDataBinding::inflate), navigationManager, resourcesProvider)
            R.layout.item_travel_detail_data -> TravelDetailDataItem.TravelDetailDataViewHolder(parent.bindingFrom(ItemTravelDetailDataBinding::inflate), resourcesProvider)
            R.layout.item_travel_spinner -> TravelSpinnerItem.ViewHolder(parent.bindingFrom(ItemTravelSpinnerBinding::inflate))
            R.layout.item_content_box_large -> ContentBoxLargeItemType.ContentBoxLargeViewHolder(parent.bindingFrom(ItemContentBoxLargeBinding::inflate))
            R.layout.item_content_box_medium -> ContentBoxMediumItemType.ContentBoxMediumViewHolder(parent.bindingFrom(ItemContentBoxMediumBinding::inflate))
            R.layout.item_content_box_small -> ContentBoxSmallItem.ContentBoxSmallViewHolder(parent.bindingFrom(ItemContentBoxSmallBinding::inflate))
            // Divider rows are matched by their DividerType viewType values instead of a layout
            // id. If one of those values equalled a layout id above, the earlier branch would win.
            DividerItem.DividerType.SOLID_1.viewType -> DividerItem.DividerSolid1ViewHolder(parent.bindingFrom(ItemDividerSolid1Binding::inflate))
            DividerItem.DividerType.SOLID_16.viewType -> DividerItem.DividerViewHolder(parent.bindingFrom(ItemDividerSolid16Binding::inflate))
            // The ad holder is the only one given timeProvider and errorReporter, along with
            // resourcesProvider.
            R.layout.item_ad -> ItemAd.ViewHolder(
                parent.bindingFrom(ItemAdBinding::inflate),
                resourcesProvider,
                timeProvider,
                errorReporter
            )
            else -> throw IllegalArgumentException("no such type $viewType")
        }
}
