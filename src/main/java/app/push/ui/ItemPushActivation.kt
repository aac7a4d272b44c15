/*
 * A recycler row showing a place label and an activate button. bindViewHolder hands the stored
 * PushActivationUI and callback to the ViewHolder, and a button tap invokes the callback with no
 * arguments.
 */
package app.push.ui

import androidx.recyclerview.widget.RecyclerView
import viewholder.BaseViewHolder
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import app.ui.binding.PushActivationItemBinding as ItemPushActivationBinding

data class ItemPushActivation(
    private val pushActivationUI: PushUi.PushActivationUI,
    private val onActivatePushListener: () -> Unit
) : RecyclerItem {

    /**
     * This is an unchecked cast: the holder passed in must be this class's ViewHolder, or a
     * ClassCastException is thrown.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as ViewHolder).bind(pushActivationUI, onActivatePushListener)
    }

    override val layoutRes: Int get() = R.layout.item_push_activation

    class ViewHolder(private val binding: ItemPushActivationBinding) :
        BaseViewHolder(binding) {

        fun bind(
            pushActivationUI: PushUi.PushActivationUI,
            onActivatePushListener: () -> Unit
        ) = with(binding) {
            pushActivationLabel.text = pushActivationUI.placeLabel
            // The click listener is replaced on each bind, so a recycled view fires the callback
            // of the item bound to it last.
            pushActivationButton.setOnClickListener { onActivatePushListener.invoke() }
        }
    }

    companion object
}
