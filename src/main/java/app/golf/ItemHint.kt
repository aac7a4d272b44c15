/*
 * Builds a list row that shows a hint text and a close button. Clicking the button passes the item
 * itself to its callback, so the callback receives the exact hint that was shown.
 */
package app.golf

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GolfBottomSheetHintBinding
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R

internal data class ItemHint(
    val body: String,
    val onClick: (ItemHint) -> Unit
) : ListItem {

    override fun getLayoutRes() = R.layout.item_golf_bottom_sheet_hint

    override fun bind(holder: RecyclerView.ViewHolder) =
        (holder as ItemHintViewHolder).bind(this)


    companion object

    class ItemHintViewHolder(val binding: GolfBottomSheetHintBinding) :
        BaseViewHolder(binding) {

        fun bind(item: ItemHint) {
            binding.body.text = item.body
            // The listener is replaced on every bind, so a recycled holder invokes the callback of
            // the item it currently shows.
            binding.closeButton.setOnClickListener { onHintClicked(item, it) }
        }

        private fun onHintClicked(item: ItemHint, view: View) {
            item.onClick(item)
        }
    }
}
