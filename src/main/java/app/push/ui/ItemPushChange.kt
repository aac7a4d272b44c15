/*
 * A recycler row showing a suggested-place headline and a change button. bindViewHolder hands the
 * stored PushChangeUI and callback to the ViewHolder, and a tap passes that row's placeId to the
 * callback.
 */
package app.push.ui

import androidx.recyclerview.widget.RecyclerView
import viewholder.BaseViewHolder
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import app.ui.binding.ItemPushChangePlaceBinding

data class ItemPushChange(
    private val pushChangeUI: PushUi.PushChangeUI,
    private val onPushChangeListener: (String) -> Unit
) : RecyclerItem {

    /**
     * This is an unchecked cast: the holder passed in must be this class's ViewHolder, or a
     * ClassCastException is thrown.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as ViewHolder).bind(pushChangeUI, onPushChangeListener)
    }

    override val layoutRes: Int get() = R.layout.item_push_change_place

    class ViewHolder(private val binding: ItemPushChangePlaceBinding) :
        BaseViewHolder(binding) {

        fun bind(
            pushChangeUI: PushUi.PushChangeUI,
            onPushChangeListener: (String) -> Unit
        ) = with(binding) {
            headline.text = pushChangeUI.pushPlaceSuggestion
            // The listener is set again on each bind, so a recycled view reports the placeId of
            // the item it was last bound to.
            changePlaceButton.setOnClickListener {
                onPushChangeListener.invoke(pushChangeUI.placeId)
            }
        }
    }

    companion object
}
