package app.payment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import viewholder.BaseViewHolder
import app.ui.binding.PaymentErrorBinding
import se.braleria.weatherapp.R

data class ItemError(private val reason: Int, private val onRetryClick: () -> Unit): PaymentItem {

    override val layoutId: Int
        get() = R.layout.item_payment_error

    override fun bind(holder: RecyclerView.ViewHolder) {
        (holder as ViewHolder).bind(this)
    }

    companion object

    class ViewHolder(val binding: PaymentErrorBinding): BaseViewHolder(binding) {

        fun bind(item: ItemError) {
            binding.errorState.message.setText(R.string.error_generic_label_2)
            binding.errorState.code.visibility = View.VISIBLE
            binding.errorState.code.text = "(Code=${item.reason})"
            binding.errorState.retryButton.setOnClickListener { item.onRetryClick() }
        }
    }
}
