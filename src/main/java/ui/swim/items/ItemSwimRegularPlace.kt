/*
 * A place row with view type 8: binding shows the name and region, and a tap reports the name,
 * region and coordinates through onClick. The divider is toggled separately through
 * setDividerVisible, which bind never touches.
 */
package ui.swim.items

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSwimBottomSheetRegularPlaceBinding

import geo.Coordinates2
import viewholder.BaseViewHolder

data class ItemSwimRegularPlace(
  val placeName: String,
  val placeRegion: String,
  val coordinates: Coordinates2,
  val onClick: (String, String, Coordinates2) -> Unit
) : SwimItem {

  override val viewType: Int = 8

  override fun bind(holder: RecyclerView.ViewHolder) {
    (holder as ViewHolder).bind(this)
  }

  class ViewHolder(val binding: ItemSwimBottomSheetRegularPlaceBinding) : BaseViewHolder(binding) {
    fun bind(item: ItemSwimRegularPlace) {
      binding.title.setText(item.placeName)
      binding.subtext.setText(item.placeRegion)

      // All three values come from the item captured at bind time, so a recycled holder reports
      // whichever place it was last bound to.
      binding.root.setOnClickListener { item.onClick(item.placeName, item.placeRegion, item.coordinates) }
    }

    /**
     * Because bind leaves the divider alone, its visibility carries over when the holder is
     * recycled, until this is called again.
     */
    fun setDividerVisible(visible: Boolean) {
      binding.placeDivider.isVisible = visible
    }
  }
}
