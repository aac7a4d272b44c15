/*
 * Builds a row with a title and subtext. A tap anywhere on the row runs the item's callback, which
 * the view holder sets on each bind.
 */
package app.golf

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemGolfBottomSheetCurrentLocationBinding
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R

internal data class ItemMyCurrentLocation(
    val title: String,
    val subtext: String,
    val onClick: () -> Unit
) : ListItem {

    override fun getLayoutRes() = R.layout.item_golf_bottom_sheet_current_location

    override fun bind(holder: RecyclerView.ViewHolder) =
        (holder as ItemMyCurrentLocationViewHolder).bind(this)


    companion object

    class ItemMyCurrentLocationViewHolder(val binding: ItemGolfBottomSheetCurrentLocationBinding) :
        BaseViewHolder(binding) {

        fun bind(item: ItemMyCurrentLocation) {
            binding.title.text = item.title
            binding.subtext.text = item.subtext

            // The listener sits on the root view, so the whole row is the touch target. Rebinding
            // replaces the previous item's listener.
            binding.root.setOnClickListener {
                onLocationClicked(item, it)
            }
        }

        private fun onLocationClicked(item: ItemMyCurrentLocation, view: View) {
            item.onClick()
        }
    }
}
