/*
 * Holds a label and a time string for a sunrise row. Its holder writes the time into the hour text
 * view and the label into the label view.
 */
package golf.details.items

import recycler.RecyclerItem
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SunriseDetailsBinding
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R

data class ItemSunrise(
    private val text: String,
    private val time: String,
) : RecyclerItem {
    override val layoutRes: Int get() = R.layout.item_golf_details_sunrise

    /**
     * The holder must be a SunriseViewHolder, or the cast throws ClassCastException.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as SunriseViewHolder).bindItem(this)
    }

    companion object

    class SunriseViewHolder(
        val binding: SunriseDetailsBinding,
    ) : BaseViewHolder(binding) {
        fun bindItem(item: ItemSunrise) {
            // The fields are assigned crosswise to their declared order: time goes to the hour
            // text, and text goes to the label.
            binding.sunriseHourText.text = item.time
            binding.sunriseHourLabel.text = item.text
        }
    }
}
