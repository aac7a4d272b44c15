/*
 * Pollen table header row showing four day labels. compareTo returns 1 against a SponsorItem and
 * -1 against anything else, including another header.
 */
package pollen

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PollenTableHeaderBinding
import pollentable.PollenHeaderRow
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder

class PollenTableHeaderItem(private val dayNames: List<String>) : PollenItem {
    override val layoutRes: Int get() = R.layout.item_pollen_table_header
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) =
        (holder as PollenHeaderRow).bindDayNames(dayNames)

    override fun compareTo(other: PollenItem): Int {
        return when (other) {
            is SponsorItem -> 1
            else -> -1
        }
    }

    class TableHeaderViewHolder(val binding: PollenTableHeaderBinding) : BaseViewHolder(binding),
        PollenHeaderRow {
        override fun bindDayNames(dayNames: List<String>) {
            // The first column always shows the today string resource and ignores dayNames[0]. The
            // other columns use getOrNull, so a list shorter than four leaves those labels empty.
            binding.nameDay1.setText(R.string.today_text)
            binding.nameDay2.text = dayNames.getOrNull(1)
            binding.nameDay3.text = dayNames.getOrNull(2)
            binding.nameDay4.text = dayNames.getOrNull(3)
        }
    }

    companion object

}
