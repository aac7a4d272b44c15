package warnings

import base.BaseViewHolder
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import app.ui.binding.ItemWarningsErrorBinding

data class ItemError(val onRetryClick: () -> Unit) : RecyclerItem<ItemError.ErrorViewHolder> {

    companion object

    override fun layoutRes(): Int = R.layout.item_warnings_error

    override fun bind(holder: ErrorViewHolder) {
        holder.bind(this)
    }

    class ErrorViewHolder(override val binding: ItemWarningsErrorBinding) : BaseViewHolder(binding) {

        fun bind(item: ItemError) {
            binding.errorState.retryButton.setOnClickListener { item.onRetryClick.invoke() }
        }
    }
}
