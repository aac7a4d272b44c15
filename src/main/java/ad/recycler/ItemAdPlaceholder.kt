/*
 * Shows a fixed placeholder layout as a list item keyed by placement name, and binding leaves the
 * view unchanged.
 */
package ad.recycler

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AdPlaceholderBinding
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder

internal data class ItemAdPlaceholder(

    val placementName: String
) : RecyclerItem {

    override val layoutRes: Int
        get() = R.layout.item_ad_placeholder

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // The adapter must create a PlaceholderViewHolder for this layout, or the cast throws.
        val viewHolder = holder as PlaceholderViewHolder
        bind(viewHolder)
    }

    class PlaceholderViewHolder(private val binding: AdPlaceholderBinding) :
        BaseViewHolder(binding)

    fun bind(viewHolder: PlaceholderViewHolder) {
        // Nothing
    }
}
