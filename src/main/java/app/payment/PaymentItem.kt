package app.payment

import androidx.recyclerview.widget.RecyclerView

/** One row of the payment list: its layout, which is also its view type, and how it binds. */
interface PaymentItem {
    val layoutId: Int

    fun bind(holder: RecyclerView.ViewHolder)
}
