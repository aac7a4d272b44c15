/*
 * A recycler row with two arrows. Tapping it passes the current expanded flag to the click
 * listener, then turns both arrows 180 degrees over 700 ms, then flips the flag stored in the view
 * holder.
 */
package app.forecast.items

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import app.ui.binding.ForecastDetailsExpandCollapseBinding
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder

class ExpandCollapseItem(private val clickListener: (Boolean) -> Unit) : RecyclerViewItem<ExpandCollapseItem.ViewHolder> {

    override val layoutRes: Int
        get() = R.layout.item_forecast_details_expand_collapse

    override fun bind(holder: ViewHolder) {
        holder.bind(clickListener)
    }


    class ViewHolder(val binding: ForecastDetailsExpandCollapseBinding) :
        BaseViewHolder(binding) {


        /**
         * Starts as true, so the first tap reports true. bind never resets this flag, so the state
         * stays with the reused holder.
         */
        private var expanded: Boolean = true

        fun bind(listener: (Boolean) -> Unit) {
            binding.root.setOnClickListener {
                // The listener receives the state before it is toggled
                listener(expanded)
                animateArrows()
                expanded = !expanded
            }
        }

        fun animateArrows() {
            binding.arrowTop.animate().rotationXBy(180f).setDuration(700).start()
            binding.arrowBottom.animate().rotationXBy(180f).setDuration(700).start()
        }

        companion object
    }

    companion object
}
