/*
 * A payment list row showing a generic error message with a retry button; bind passes the holder
 * to the nested ViewHolder, which fills the error-state views and wires retry taps to
 * onRetryClick.
 */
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
            binding.errorState.errorSubtitle.setText(R.string.error_generic_label_2)
            binding.errorState.errorCode.visibility = View.VISIBLE
            // The numeric reason is shown as is, so a reason of 404 displays as "(Code=404)".
            binding.errorState.errorCode.text = "(Code=${item.reason})"
            binding.errorState.tryAgainButton.setOnClickListener { item.onRetryClick() }
        }
    }
}
