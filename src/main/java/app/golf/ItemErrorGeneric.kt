/*
 * Builds a list row for a generic error. Its view holder wires the retry button to the item's
 * callback each time the row is bound.
 */
package app.golf

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GenericErrorBinding
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R

internal data class ItemErrorGeneric(val onRetryClick: () -> Unit) : ListItem {

    override fun getLayoutRes() = R.layout.layout_error_generic

    /**
     * The cast assumes the adapter created an ItemErrorGenericViewHolder for this layout; any
     * other holder throws ClassCastException.
     */
    override fun bind(holder: RecyclerView.ViewHolder) =
        (holder as ItemErrorGenericViewHolder).bind(this)


    companion object

    class ItemErrorGenericViewHolder(val binding: GenericErrorBinding) :
        BaseViewHolder(binding) {

        fun bind(item: ItemErrorGeneric) {
            binding.tryAgainButton.setOnClickListener { onRetryClicked(item, it) }
        }

        private fun onRetryClicked(item: ItemErrorGeneric, view: View) {
            item.onRetryClick()
        }
    }
}
