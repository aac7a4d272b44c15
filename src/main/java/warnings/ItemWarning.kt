/*
 * One warning row for the warnings list. The holder sets margins, the click callback, a severity
 * icon, a title with the severity label in bold, the area and an optional summary. The item
 * carries only data and callbacks, while the icons, pixel conversion and text styling come from
 * providers passed to the holder.
 */
package warnings

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import viewholder.BaseViewHolder
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import icons.IconProvider
import app.warnings3.WarningModel
import se.braleria.weatherapp.R
import app.ui.binding.ItemWarningsWarningBinding
import se.braleria.weatherapp.util.resources.ResourcesProvider

data class ItemWarning(
    val id: String,
    val severityCode: WarningModel.Severity,
    val severityLabel: String,
    val title: String,
    val area: String,
    val summary: String,
    val onItemClick: (ItemWarning) -> Unit,
    val marginTopDp: Int = 5,
    val marginBottomDp: Int = 5
) : RecyclerViewItem<ItemWarning.WarningViewHolder> {

    companion object

    fun hasSummary(): Boolean {
        return summary.isNotEmpty()
    }

    override val layoutRes: Int get() = R.layout.item_warnings_warning

    override fun bind(holder: WarningViewHolder) {
        holder.bind(this)
    }

    class WarningViewHolder(
        val binding: ItemWarningsWarningBinding,
        private val iconProvider: IconProvider,
        private val resourcesProvider: ResourcesProvider,
        private val textFormatter: TextFormatter2
    ) : BaseViewHolder(binding) {

        fun bind(item: ItemWarning) {
            // Margins are set on every bind, so a recycled holder takes this item's spacing
            // instead of keeping the previous item's.
            binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = resourcesProvider.dpToPx(item.marginTopDp)
                bottomMargin = resourcesProvider.dpToPx(item.marginBottomDp)
            }

            binding.root.setOnClickListener { item.onItemClick.invoke(item) }

            binding.waringIcon.setImageResource(iconProvider.getWarningIcon(item.severityCode))
            // The severity value is kept as the icon view's tag next to the image it chose.
            binding.waringIcon.tag = item.severityCode

            // The bold range runs from 0 to the label's length. trim() removes only the outer
            // spaces, so the range still fits. For example, "Red" and "Wind" give "Red Wind" with
            // "Red" bold, and an empty label gives a 0 to 0 range with nothing bold.
            val text = "${item.severityLabel} ${item.title}".trim()
            binding.warningTitle.text = textFormatter.makeBold(text, 0, item.severityLabel.length)

            binding.warningArea.text = item.area

            // The summary is hidden when empty, but its text is set either way.
            binding.warningSummary.isVisible = item.hasSummary()
            binding.warningSummary.text = item.summary
        }
    }
}
