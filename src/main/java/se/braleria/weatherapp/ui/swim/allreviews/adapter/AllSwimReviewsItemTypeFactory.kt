/*
 * Builds the view holders for the all-reviews list from a view type id: review rows, sticky header
 * rows and thin solid dividers. Each branch inflates its binding against the parent and passes the
 * injected formatters to the holder that needs them. The adapter therefore never creates holders
 * itself.
 */
package se.braleria.weatherapp.ui.swim.allreviews.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import se.braleria.weatherapp.util.forecast.ForecastFormatter
import se.braleria.weatherapp.util.text.TextFormatter
import org.koin.core.annotation.Factory
import recycler.DividerItem
import recycler.ItemTypeFactory
import recycler.ItemTypeRegistry
import se.braleria.weatherapp.data.cache.reviews.ReviewContract
import app.ui.binding.ItemDividerSolid1Binding
import app.ui.binding.ItemSwimReviewBinding
import app.ui.binding.ItemSwimReviewStickyHeaderBinding
import se.braleria.weatherapp.ui.swim.allreviews.adapter.item.ItemSwimReviewStickyHeader
import se.braleria.weatherapp.ui.swim.allreviews.adapter.item.SwimReviewItem
import app.util2.ViewBindings

@Factory(binds = [AllSwimReviewsItemTypeFactory::class])
class AllSwimReviewsItemTypeFactory(
    private val reviewFormatter: ReviewContract.Formatter,
    private val forecastFormatter: ForecastFormatter,
    private val textFormatter: TextFormatter
) : ItemTypeFactory {

    /**
     * A view type that matches no branch below throws, so each new row type needs a branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // These ids come from ItemTypeRegistry, keyed by item class. The adapter uses the same
            // lookup to recognise header rows.
            ItemTypeRegistry.viewTypeOf(SwimReviewItem::class.java) -> {
                SwimReviewItem.ViewHolder(
                    binding = ViewBindings.bindingFrom(parent, ItemSwimReviewBinding::inflate),
                    forecastFormatter = forecastFormatter,
                    reviewFormatter = reviewFormatter
                )
            }
            ItemTypeRegistry.viewTypeOf(ItemSwimReviewStickyHeader::class.java) -> {
                ItemSwimReviewStickyHeader.ViewHolder(
                    binding = ViewBindings.bindingFrom(parent, ItemSwimReviewStickyHeaderBinding::inflate),
                    textFormatter = textFormatter
                )
            }
            // Dividers take their view type from their DividerType rather than from the registry.
            DividerItem.DividerType.SOLID_1.viewType -> {
                DividerItem.DividerSolid1ViewHolder(ViewBindings.bindingFrom(parent, ItemDividerSolid1Binding::inflate))
            }
            else -> throw IllegalArgumentException("Unregistered item type detected! $viewType")
        }
    }
}
