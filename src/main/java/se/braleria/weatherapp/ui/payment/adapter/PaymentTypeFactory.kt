/*
 * Turns a view type into a RecyclerView holder for one payment item kind. The view type is the
 * layout resource id that PaymentAdapter gets from the item, and this class is called from the
 * adapter's onCreateViewHolder. For each id it builds the matching view binding under the parent
 * and wraps it in that item's holder. The injected text formatter and resources provider are
 * passed only to the holders that take them: the not-available holder and the option holder.
 */
package se.braleria.weatherapp.ui.payment.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PaymentButtonBinding
import app.ui.binding.PaymentErrorBinding
import app.ui.binding.PaymentLoadingBinding
import app.ui.binding.PaymentNotAvailableBinding
import app.ui.binding.PaymentOptionBinding
import app.ui.binding.PaymentTextBinding
import app.ui.binding.PaymentTextListBinding
import se.braleria.weatherapp.util.text.TextFormatter
import org.koin.core.annotation.Factory
import app.payment.ItemButton
import app.payment.ItemError
import app.payment.ItemLoading
import app.payment.ItemNotAvailable
import app.payment.ItemOption
import app.payment.ItemText
import app.payment.ItemTextList
import recycler.ItemTypeFactory
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import app.util2.ViewBindings.bindingFrom

@Factory(binds = [PaymentTypeFactory::class])
class PaymentTypeFactory(
        private val textFormatter: TextFormatter,
        private val resourcesProvider: ResourcesProvider
) : ItemTypeFactory {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                R.layout.item_payment_error -> ItemError.ViewHolder(bindingFrom(parent, PaymentErrorBinding::inflate))
                // This is the only holder that takes the formatter, and it takes both dependencies
                // ahead of the binding.
                R.layout.item_payment_not_available -> ItemNotAvailable.ViewHolder(textFormatter, resourcesProvider, bindingFrom(parent, PaymentNotAvailableBinding::inflate))
                R.layout.item_payment_text -> ItemText.ViewHolder(bindingFrom(parent, PaymentTextBinding::inflate))
                R.layout.item_payment_text_list -> ItemTextList.ViewHolder(bindingFrom(parent, PaymentTextListBinding::inflate))
                R.layout.item_payment_button -> ItemButton.ViewHolder(bindingFrom(parent, PaymentButtonBinding::inflate))
                R.layout.item_payment_loading -> ItemLoading.ViewHolder(bindingFrom(parent, PaymentLoadingBinding::inflate))
                // Here the resources provider comes after the binding, the reverse of the order
                // used by the not-available holder.
                R.layout.item_payment_option -> ItemOption.ViewHolder(bindingFrom(parent, PaymentOptionBinding::inflate), resourcesProvider)
                else -> throw IllegalArgumentException("Unregistered item type detected! $viewType")
            }
}
