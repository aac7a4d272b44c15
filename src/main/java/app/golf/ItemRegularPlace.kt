/*
 * Builds a place row that shows a name and a region. A tap passes the name, region and coordinates
 * to the item's callback. Its view holder also has a divider toggle that bind never touches, so a
 * recycled holder keeps the divider state set for its previous item.
 */
package app.golf

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemGolfBottomSheetRegularPlaceBinding
import geo.Coordinates2 as Coordinates
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R

internal data class ItemRegularPlace(
    val placeName: String,
    val placeRegion: String,
    val coordinates: Coordinates,
    val onClick: (String, String, Coordinates) -> Unit
) : ListItem {

    override fun getLayoutRes() = R.layout.item_golf_bottom_sheet_regular_place

    override fun bind(holder: RecyclerView.ViewHolder) =
        (holder as ItemRegularPlaceViewHolder).bind(this)


    companion object

    class ItemRegularPlaceViewHolder(val binding: ItemGolfBottomSheetRegularPlaceBinding) :
        BaseViewHolder(binding) {

        fun bind(item: ItemRegularPlace) {
            binding.title.text = item.placeName
            binding.subtext.text = item.placeRegion

            binding.root.setOnClickListener {
                onPlaceClicked(item, it)
            }
        }

        private fun onPlaceClicked(item: ItemRegularPlace, view: View) {
            // The callback receives the fields one by one rather than the item.
            item.onClick(item.placeName, item.placeRegion, item.coordinates)
        }

        fun setDividerVisible(visible: Boolean) {
            // GONE removes the divider from layout, not just from view, so the row shrinks by the
            // divider's height.
            binding.placeDivider.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
