/*
 * Pollen list row that toggles expansion. A tap reports the current expanded state to the item's
 * callback, rotates both arrows, and then inverts that state. compareTo returns 1 against every
 * other item.
 */
package pollen

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PollenExpandCollapseBinding
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder

class PollenExpandCollapseItem(private val clickListener: (Boolean) -> Unit) : PollenItem {
    override val layoutRes: Int get() = R.layout.item_pollen_expand_collapse

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) =
        (holder as ExpandCollapseViewHolder).bindClickListener(clickListener)
    override fun compareTo(other: PollenItem) = 1

    class ExpandCollapseViewHolder(val binding: PollenExpandCollapseBinding) : BaseViewHolder(binding) {

        /**
         * The state lives in the view holder and starts at true, so the first tap reports true. A
         * holder that is bound again keeps whatever state it already had.
         */
        private var expanded = true

        fun bindClickListener(clickListener: (Boolean) -> Unit) {
            binding.root.setOnClickListener {
                clickListener.invoke(expanded)
                rotateArrows()
                expanded = !expanded
            }
        }

        fun rotateArrows() {
            // rotationXBy adds 180 degrees to the current rotation over 700 ms, so each tap flips
            // the arrows to the other orientation.
            binding.arrowTop.animate().rotationXBy(180f).setDuration(700).start()
            binding.arrowBottom.animate().rotationXBy(180f).setDuration(700).start()
        }

        companion object
    }

    companion object

}
