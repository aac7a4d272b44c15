/*
 * A selectable subscription plan row. The item carries display text, selection state and purchase
 * data; the nested ViewHolder renders price, period and descriptions, marks the selected plan with
 * a checked icon and a border, and hands the whole item back through onClicked when the card is
 * tapped.
 */
package app.payment

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsEvent
import viewholder.BaseViewHolder
import app.ui.binding.PaymentOptionBinding
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider

data class ItemOption(
    val id: String,
    val formattedPrice: String,
    val formattedPeriod: String,
    val description: String,
    val additionalDescription: String,
    val saveText: String,
    val isChecked: Boolean,
    val hasFreeTrial: Boolean,
    val trialPeriodInDays: Int,
    val offerToken: String,
    val subscribeClickEvent: AnalyticsEvent,
    val userSubscribedEvent: AnalyticsEvent,
    val onClicked: (ItemOption) -> Unit,
): PaymentItem {

    override val layoutId: Int
        get() = R.layout.item_payment_option

    override fun bind(holder: RecyclerView.ViewHolder) {
        (holder as ViewHolder).bind(this)
    }

    companion object

    class ViewHolder(val binding: PaymentOptionBinding, private val resourcesProvider: ResourcesProvider): BaseViewHolder(binding) {

        fun bind(item: ItemOption) {
            binding.period.setText(item.formattedPeriod)
            binding.price.setText(item.formattedPrice)
            binding.description.setText(item.description)
            binding.additionalDescription.setText(item.additionalDescription)
            // The checkbox icon and the stroke width both follow isChecked, so a selected option
            // shows the checked icon with a 2 dp border, and an unselected one shows the empty
            // icon with no border.
            binding.checkboxImage.setImageResource(if (item.isChecked) R.drawable.ic_custom_checkbox_on else R.drawable.ic_custom_checkbox_off)

            binding.cardView.strokeWidth = if (item.isChecked) resourcesProvider.dpToPx(2) else 0

            binding.save.text = item.saveText
            // An empty saveText hides the savings label instead of showing a blank one.
            val isSaveLabelVisible = item.saveText.isNotEmpty()
            binding.save.isVisible = isSaveLabelVisible

            binding.cardView.setOnClickListener { item.onClicked(item) }
        }
    }
}
