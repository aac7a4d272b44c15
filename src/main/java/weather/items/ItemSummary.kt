/*
 * Shows the summary header of a warning: an icon that IconProvider picks from the severity code, a
 * title, a subtitle and a summary. SummaryHolder binds these in that order, copying each value
 * into its view.
 */
package weather.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.WarningsDetailsSummaryBinding
import icons.IconProvider
import viewholder.BaseViewHolder
import recycler.RecyclerItem
import app.warnings3.WarningModel

data class ItemSummary(
    val id: String,
    val severityCode: WarningModel.Severity,
    val severityText: String,
    val title: String,
    val subtitle: String,
    val summary: String
) : RecyclerItem {
    override val layoutRes = 1

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        bind(holder as SummaryHolder)
    }

    fun bind(holder: SummaryHolder) {
        holder.bindItem(this)
    }

    class SummaryHolder(
        val binding: WarningsDetailsSummaryBinding,
        private val iconProvider: IconProvider,
    ) : BaseViewHolder(binding) {
        fun bindItem(item: ItemSummary) {
            binding.warningIcon.setImageResource(iconProvider.getWarningIcon(item.severityCode))
            binding.warningTitle.text = item.title
            binding.warningSubtitle.text = item.subtitle
            binding.warningSummary.text = item.summary
            // An empty summary is set to GONE so it takes no space. A non-empty one is set back to
            // VISIBLE, which a recycled holder needs after it has shown an empty summary.
            binding.warningSummary.visibility = if (item.summary.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }
}
