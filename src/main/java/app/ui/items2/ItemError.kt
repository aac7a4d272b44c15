/*
 * Shows an error state as a recycler item whose try-again button calls the item's retry callback.
 */
package app.ui.items2

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import app.ui.binding.ItemArticleErrorBinding
import dev.drewhamilton.poko.Poko
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder

@Poko
class ItemError(
    val onRetryClick: () -> Unit,
) : RecyclerViewItem<ItemError.ErrorViewHolder> {

    override val layoutRes: Int
        get() = R.layout.item_article_error

    override fun bind(holder: ErrorViewHolder) {
        holder.bind(this)
    }

    companion object

    class ErrorViewHolder(
        val binding: ItemArticleErrorBinding
    ) : BaseViewHolder(binding) {

        fun bind(item: ItemError) {
            // Each bind replaces the listener, so a recycled holder calls only the latest item's
            // callback.
            binding.errorState.tryAgainButton.setOnClickListener { item.onRetryClick.invoke() }
        }
    }
}
