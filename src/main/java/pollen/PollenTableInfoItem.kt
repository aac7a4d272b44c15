/*
 * Pollen table row showing a title and a level made of a number and a label. Like the data row, it
 * keeps its own expanded flag, set through setExpanded and applied only on bind. When expanded,
 * the row uses half opacity and a hidden divider; otherwise it uses full opacity and a visible
 * divider. compareTo returns 1 against every other item, and toString falls back to an empty
 * string when there is no title.
 */
package pollen

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPollenTableInfoBinding
import pollentable.PollenTableInfoRow
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder

class PollenTableInfoItem(
    val rowTitle: String?,
    override val rowKey: String?,
    private val levelNumber: Int,
    private val levelLabel: String?
) : PollenRowItem, Expandable {

    override val layoutRes: Int get() = R.layout.item_pollen_table_info

    private var expanded: Boolean = false

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as PollenTableInfoRow).also {
            it.setTitle(rowTitle)
            it.setLevel(levelNumber, levelLabel)
            if (isExpanded()) {
                it.setContentAlpha(0.5f)
                it.hideDivider()
            } else {
                it.setContentAlpha(1f)
                it.showDivider()
            }
        }
    }

    override fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    override fun isExpanded() = expanded

    override fun compareTo(other: PollenItem) = 1

    override fun toString(): String = rowTitle ?: ""

    class TableInfoViewHolder(val binding: ItemPollenTableInfoBinding) : BaseViewHolder(binding),
        PollenTableInfoRow {

        override fun setTitle(rowTitle: String?) {
            // A null title leaves whatever text the view already holds.
            rowTitle?.let { binding.tableNameTextViewInfo.text = it }
        }

        override fun setContentAlpha(value: Float) {
            binding.tableInfoLayout.alpha = value
        }

        override fun showDivider() {
            binding.tableInfoDivider.visibility = View.VISIBLE
        }

        override fun hideDivider() {
            binding.tableInfoDivider.visibility = View.INVISIBLE
        }

        override fun setLevel(number: Int, label: String?) {
            binding.tableInfoTextView.setText(number)
            // The label is appended right after the text set from the number, so both share one
            // text view.
            binding.tableInfoTextView.append(label)
        }
    }

    companion object

}
