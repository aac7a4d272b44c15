/*
 * Fixed pollen table row whose layout needs no data. Binding does nothing, compareTo returns 0
 * against every item, and the view holder only wraps the binding.
 */
package pollen

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPollenTableLevelsBinding
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder

class PollenTableLevelsItem : PollenItem {
    override val layoutRes: Int get() = R.layout.item_pollen_table_levels

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) = Unit

    override fun compareTo(other: PollenItem) = 0

    class TableLevelsViewHolder(private val binding: ItemPollenTableLevelsBinding) : BaseViewHolder(binding)

    companion object

}
