/*
 * Defines a list row for the sticky date header in the hours list, which shows a date and can
 * style itself as highlighted or plain. The list calls bindViewHolder with a generic holder.
 * bindViewHolder casts it to HourStickyHeaderViewHolder, and bind writes the date and then applies
 * the style for the header's type. The view holder keeps the column labels, their dividers and the
 * background colour in step, so one call switches the whole header between its two looks.
 */
package weather.hours.items

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.header.HeaderViewHolder
import recycler.RecyclerItem
import app.ui.binding.ItemHourStickyHeaderBinding
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider

/**
 * Being a data class, two headers are equal when both date and type match.
 */
data class ItemHourStickyHeader(
    private val date: String?,
    private val type: Int = HOUR_TYPE_DEFAULT,
) : RecyclerItem {

    override val layoutRes: Int
        get() = R.layout.item_hour_sticky_header

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // The cast throws ClassCastException if the list passes a holder of any other class.
        bind(holder as HourStickyHeaderViewHolder)
    }

    fun bind(holder: HourStickyHeaderViewHolder) {
        holder.bind(date)

        // A type other than these two constants matches no branch, so a recycled holder keeps
        // whatever highlight and divider state its last bind left.
        when (type) {
            HOUR_TYPE_DEFAULT -> {
                holder.setHighlighted(true)
                holder.setDividerBottomVisible(false)
            }

            // Both branches hide the bottom divider and differ only in highlighting.
            HOUR_TYPE_ALL_HOURS -> {
                holder.setHighlighted(false)
                holder.setDividerBottomVisible(false)
            }
        }
    }

    class HourStickyHeaderViewHolder(
        private val binding: ItemHourStickyHeaderBinding,
        private val resourcesProvider: ResourcesProvider,
    ) : HeaderViewHolder(binding.root) {
        override fun bind(text: String?) {
            binding.hoursStickyHeaderDate.text = text
        }

        /**
         * Shows or hides the four column labels (Temp, FeelsLike, Mm, Ms) together with the
         * divider before each, then picks a matching background.
         */
        fun setHighlighted(isHighlighted: Boolean) {
            if (isHighlighted) {
                binding.hoursStickyHeaderDiv1.isVisible = true
                binding.hoursStickyHeaderTemp.isVisible = true
                binding.hoursStickyHeaderDiv2.isVisible = true
                binding.hoursStickyHeaderFeelsLike.isVisible = true
                binding.hoursStickyHeaderDiv3.isVisible = true
                binding.hoursStickyHeaderMm.isVisible = true
                binding.hoursStickyHeaderDiv4.isVisible = true
                binding.hoursStickyHeaderMs.isVisible = true
            } else {
                binding.hoursStickyHeaderDiv1.isVisible = false
                binding.hoursStickyHeaderTemp.isVisible = false
                binding.hoursStickyHeaderDiv2.isVisible = false
                binding.hoursStickyHeaderFeelsLike.isVisible = false
                binding.hoursStickyHeaderDiv3.isVisible = false
                binding.hoursStickyHeaderMm.isVisible = false
                binding.hoursStickyHeaderDiv4.isVisible = false
                binding.hoursStickyHeaderMs.isVisible = false
            }

            // Highlighted headers use the secondary theme background and plain ones use the
            // primary, so the two looks differ even though the date text is the same.
            val bgAttr = if (isHighlighted) {
                R.attr.klartSecondaryBackground
            } else {
                R.attr.klartPrimaryBackground
            }
            // The attribute is resolved against the root view's context through resourcesProvider,
            // so the colour follows the current theme.
            val bgColor = resourcesProvider.getColorFromAttr(binding.root.context, bgAttr)
            binding.root.setBackgroundColor(bgColor)
        }

        fun setDividerBottomVisible(isVisible: Boolean) {
            binding.hoursStickyHeaderDivBottom.isVisible = isVisible
        }
    }

    companion object {
        /**
         * Values accepted by bind's type switch, with default as the constructor's fallback.
         */
        const val HOUR_TYPE_DEFAULT = 1
        const val HOUR_TYPE_ALL_HOURS = 2
    }
}
