/*
 * A payment list row showing a loading layout; with nothing to fill in, bind does nothing and the
 * ViewHolder only wraps the binding.
 */
package app.payment

import androidx.recyclerview.widget.RecyclerView
import viewholder.BaseViewHolder
import app.ui.binding.PaymentLoadingBinding
import se.braleria.weatherapp.R

data object ItemLoading: PaymentItem {

    override val layoutId: Int
        get() = R.layout.item_payment_loading

    override fun bind(holder: RecyclerView.ViewHolder) { }

    class ViewHolder(val binding: PaymentLoadingBinding): BaseViewHolder(binding)
}
