/*
 * Builds the view holder for each row type of a list, using the row's layout resource id as its
 * view type. Each branch inflates the matching view binding into the parent and gives the holder
 * only the collaborators it needs. Section and divider rows get just their binding. Item rows also
 * get the resources provider and the item click callback. The footer receives every dependency.
 */
package app.more2

import recycler.ItemTypeFactory
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import moreitems.MoreDividerViewHolder
import app.more3.MoreData.MoreScreen
import app.more4.ItemFooter.MoreFooterViewHolder
import app.more4.ItemMore.MoreViewHolder as MoreItemViewHolder
import moreitems.MoreSectionViewHolder
import se.braleria.weatherapp.R
import app.ui.binding.ItemMoreBinding
import app.ui.binding.MoreDividerBinding as ItemMoreDividerBinding
import app.ui.binding.ItemMoreFooterBinding
import app.ui.binding.MoreSectionBinding as ItemMoreSectionBinding
import se.braleria.weatherapp.util.resources.ResourcesProvider
import app.util2.inflateBinding as bindingFrom

/**
 * The callbacks are passed through unchanged to the holders that need them, so click handling
 * stays with whoever builds this factory.
 */
internal class MoreViewHolderFactory(
    private val textFormatter: TextFormatter2,
    private val resourcesProvider: ResourcesProvider,
    private val onMoreItemClick: (MoreScreen) -> Unit,
    private val onVersionLongClicked: () -> Unit,
    private val onLogoClicked: (Int) -> Unit,
) : ItemTypeFactory {

    /**
     * Any view type other than these four layout ids throws. A new row type therefore needs its
     * own branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {

        R.layout.item_more_section -> MoreSectionViewHolder(
            parent.bindingFrom(ItemMoreSectionBinding::inflate)
        )

        R.layout.item_more -> MoreItemViewHolder(
            parent.bindingFrom(ItemMoreBinding::inflate),
            resourcesProvider,
            onMoreItemClick
        )

        R.layout.item_more_divider -> MoreDividerViewHolder(
            parent.bindingFrom(ItemMoreDividerBinding::inflate)
        )

        // Only the footer gets the text formatter and the version long-click and logo callbacks.
        // It shares onMoreItemClick with the item rows.
        R.layout.item_more_footer -> MoreFooterViewHolder(
            parent.bindingFrom(ItemMoreFooterBinding::inflate),
            textFormatter,
            resourcesProvider,
            onMoreItemClick,
            onVersionLongClicked,
            onLogoClicked
        )

        else -> throw IllegalArgumentException("Unregistered item type detected! $viewType")
    }
}
