/*
 * Holds a label and a time string for a sunset row. Its holder writes the time into the hour text
 * view and the label into the label view.
 */
package golf.details.items

import recycler.RecyclerItem
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GolfDetailsSunsetBinding
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R

data class ItemSunset(
    private val text: String,
    private val time: String,
) : RecyclerItem {

    override val layoutRes: Int get() = R.layout.item_golf_details_sunset

    /**
     * The holder must be a SunsetViewHolder, or the cast throws ClassCastException.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as SunsetViewHolder).bindItem(this)
    }

    companion object

    class SunsetViewHolder(
        val binding: GolfDetailsSunsetBinding,
    ) : BaseViewHolder(binding) {

        fun bindItem(item: ItemSunset) {
            // The fields are assigned crosswise to their declared order: time goes to the hour
            // text, and text goes to the label.
            binding.sunsetHourText.text = item.time
            binding.sunsetHourLabel.text = item.text
        }
    }
}
