/*
 * Pollen table row with a title and four daily level images, ordered among other pollen items by
 * an integer sort order. The expanded flag is stored on the item, set from outside through
 * setExpanded, and read only during binding. An expanded row is drawn at half opacity with its
 * divider hidden; otherwise it is fully opaque with the divider shown. The holder must implement
 * PollenTableDataRow, as TableDataViewHolder does.
 */
package pollen

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPollenTableDataBinding
import pollentable.PollenTableDataRow
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder
import kotlin.math.sign

class PollenTableDataItem(
    val rowTitle: String?,
    override val rowKey: String?,
    private val levelDrawablesResIds: List<Int>,
    private val sortOrder: Int
) : PollenRowItem, Expandable {

    override val layoutRes: Int get() = R.layout.item_pollen_table_data

    private var expanded: Boolean = false

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as PollenTableDataRow).also {
            it.setTitle(rowTitle)
            if (isExpanded()) {
                it.setContentAlpha(0.5f)
                it.hideDivider()
            } else {
                it.setContentAlpha(1f)
                it.showDivider()
            }
            it.setLevelDrawables(levelDrawablesResIds)
        }
    }

    override fun toString() = rowTitle ?: ""

    override fun compareTo(other: PollenItem): Int {
        return when (other) {
            is PollenTableDataItem -> {
                // The subtraction is other minus this, so a higher sortOrder counts as smaller.
                // With this at 2 and other at 5, the result is 1, which places this row after the
                // other in an ascending sort.
                sign((other.sortOrder - sortOrder).toFloat()).toInt()
            }
            is PollenTableInfoItem -> {
                -1
            }
            is PollenTableHeaderItem -> {
                1
            }
            else -> 0
        }
    }

    override fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    override fun isExpanded() = expanded

    class TableDataViewHolder(val binding: ItemPollenTableDataBinding) : BaseViewHolder(binding),
        PollenTableDataRow {

        override fun setTitle(rowTitle: String?) {
            binding.tableNameText.setText(rowTitle)
        }

        override fun setContentAlpha(value: Float) {
            binding.tableLevelLayout.alpha = value
        }

        override fun showDivider() {
            binding.tableLevelDivider.visibility = View.VISIBLE
        }

        override fun hideDivider() {
            // INVISIBLE keeps the divider's space, so the row height stays the same in both
            // states.
            binding.tableLevelDivider.visibility = View.INVISIBLE
        }

        override fun setLevelDrawables(levelDrawables: List<Int>) {
            binding.apply {
                // The list needs at least four resource ids, one per day; a shorter list throws
                // IndexOutOfBoundsException here.
                levelDay1Image.setImageResource(levelDrawables[0])
                levelDay2Image.setImageResource(levelDrawables[1])
                levelDay3Image.setImageResource(levelDrawables[2])
                levelDay4Image.setImageResource(levelDrawables[3])
            }
        }
    }

    companion object

}
