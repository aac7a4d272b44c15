/*
 * Builds a plain text row whose view holder copies the message body into the layout on bind. The
 * row has no click handling.
 */
package app.golf

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemGolfBottomSheetMessageBinding
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R

internal data class ItemMessage(val body: String) : ListItem {

    override fun getLayoutRes() = R.layout.item_golf_bottom_sheet_message

    /**
     * The cast throws if the holder was created for a different layout.
     */
    override fun bind(holder: RecyclerView.ViewHolder) =
        (holder as ItemMessageViewHolder).bind(this)


    companion object

    class ItemMessageViewHolder(val binding: ItemGolfBottomSheetMessageBinding) :
        BaseViewHolder(binding) {

        fun bind(item: ItemMessage) {
            binding.messageBody.text = item.body
        }
    }
}
