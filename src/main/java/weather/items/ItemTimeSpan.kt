/*
 * Shows a start and an end text and gives the whole row one spoken description. The description
 * joins the two texts with the cd_until string from resourcesProvider.
 */
package weather.items

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.WarningsDetailsTimeSpanBinding
import viewholder.BaseViewHolder
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider

data class ItemTimeSpan(
    val timeSpanFrom: String,
    val timeSpanTo: String
) : RecyclerItem {
    override val layoutRes = 2

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        bind(holder as TimeSpanHolder)
    }

    fun bind(holder: TimeSpanHolder) {
        holder.bindItem(this)
    }

    class TimeSpanHolder(
        val binding: WarningsDetailsTimeSpanBinding,
        private val resourcesProvider: ResourcesProvider
    ) : BaseViewHolder(binding) {

        fun bindItem(item: ItemTimeSpan) {
            binding.startText.text = item.timeSpanFrom
            binding.endText.text = item.timeSpanTo

            // Line breaks in the visible labels become spaces for the description. For example,
            // "Mon\n12:00" becomes "Mon 12:00".
            val startDate = item.timeSpanFrom.replace("\n", " ")
            val endDate = item.timeSpanTo.replace("\n", " ")
            val untilString = resourcesProvider.getString(R.string.cd_until)

            // trim drops the surrounding space left when one side is empty, such as an empty end
            // text.
            binding.root.contentDescription = "$startDate $untilString $endDate".trim()
        }
    }
}
