/*
 * Shows a text on the warnings location button and runs the given action when the button is
 * tapped; its holder keeps only the generated binding.
 */
package locationitems

import app.ui.binding.WarningsLocationButtonBinding
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import viewholder.BaseViewHolder

// The share-location prompt shown in place of a warnings section's warnings.
data class LocationButtonItem(val text: String, val onClick: () -> Unit) : RecyclerViewItem<LocationButtonItem.LocationButtonViewHolder> {

    override val layoutRes: Int get() = R.layout.item_warnings_location_button

    override fun bind(holder: LocationButtonViewHolder) {
        holder.binding.warningButton.text = text
        // The listener is replaced on every bind, so a recycled holder runs the action of the item
        // bound to it last.
        holder.binding.warningButton.setOnClickListener { onClick() }
    }

    class LocationButtonViewHolder(val binding: WarningsLocationButtonBinding) : BaseViewHolder(binding)
}
