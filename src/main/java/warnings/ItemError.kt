/*
 * Retry row for the warnings list. The item holds the retry callback, and its view holder points
 * the error layout's try-again button at that callback on every bind.
 */
package warnings

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R
import app.ui.binding.ItemWarningsErrorBinding

data class ItemError(val onRetryClick: () -> Unit) : RecyclerViewItem<ItemError.ErrorViewHolder> {

    companion object;

    override val layoutRes: Int get() = R.layout.item_warnings_error

    override fun bind(holder: ErrorViewHolder) {
        holder.bind(this)
    }

    class ErrorViewHolder(val binding: ItemWarningsErrorBinding) : BaseViewHolder(binding) {

        fun bind(item: ItemError) {
            binding.errorState.tryAgainButton.setOnClickListener { item.onRetryClick.invoke() }
        }
    }
}
