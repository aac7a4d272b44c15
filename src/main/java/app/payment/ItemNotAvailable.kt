/*
 * A payment list row saying subscriptions are unavailable, with an inline customer-service link
 * and icon. The nested ViewHolder builds the text in steps: it substitutes the link label into the
 * template, styles that label with the contact callback and a color, then places a drawable over
 * the icon placeholder.
 */
package app.payment

import android.text.method.LinkMovementMethod
import androidx.recyclerview.widget.RecyclerView
import viewholder.BaseViewHolder
import app.ui.binding.PaymentNotAvailableBinding
import se.braleria.weatherapp.util.text.TextFormatter
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider

data class ItemNotAvailable(private val onContactClick: () -> Unit): PaymentItem {

    override val layoutId: Int
        get() = R.layout.item_payment_not_available

    override fun bind(holder: RecyclerView.ViewHolder) {
        (holder as ViewHolder).bind(this)
    }

    companion object

    class ViewHolder(private val textFormatter: TextFormatter, private val resourcesProvider: ResourcesProvider, val binding: PaymentNotAvailableBinding): BaseViewHolder(binding) {

        fun bind(item: ItemNotAvailable) {
            val customerServiceText = resourcesProvider.getString(R.string.subscriptions_unavailable_customer_service)
            val textFromString = resourcesProvider.getString(R.string.subscriptions_unavailable_link)
            // The label inserted here is the same string passed to makeLink below, paired with the
            // contact callback.
            val textReplaced = textFromString.replace("{link}", customerServiceText)
            val context = binding.root.context

            val textWithColor = textFormatter.makeLink(
                textReplaced,
                customerServiceText to item.onContactClick,
                resourcesProvider.getColorFromAttr(context, R.attr.klartPrimaryText)
            )

            //place the icon where the {icon} placeholder is in the text
            val pos = textReplaced.indexOf("{icon}")
            // The range runs from pos to pos + 6, the length of "{icon}", so the drawable covers
            // exactly the placeholder characters.
            val textWithDrawable = textFormatter.addDrawableAt(textWithColor, R.drawable.ic_link_primary, context, pos, pos + "{icon}".length)

            // LinkMovementMethod lets clickable spans in the TextView receive taps; without it the
            // link would not respond.
            binding.contactLink.movementMethod = LinkMovementMethod.getInstance()
            binding.contactLink.text = textWithDrawable
        }
    }
}
