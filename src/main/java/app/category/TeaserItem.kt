/*
 * Presents one ArchiveTeaser as a recycler list item using the item_category layout. The nested
 * view holder shows the tag's icon and title, marks the layout as selected, and passes clicks to
 * the item's callback together with the holder's current adapter position.
 */
package app.category

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import viewholder.BaseViewHolder
import app.ui.binding.ItemCategoryBinding
import app.ui.extensions.setIcon
import recycler.RecyclerItem
import se.braleria.weatherapp.R

data class TeaserItem(private val categoryUI: ArchiveTeaser, private val onClick: (Int, ArchiveTeaser) -> Unit) : RecyclerItem {

    fun isSelected() = categoryUI.isSelected

    override val layoutRes: Int get() = R.layout.item_category

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // Throws ClassCastException if the adapter passes any other holder type for this layout.
        bindViewHolder(holder as CategoryViewHolder)
    }

    fun bindViewHolder(holder: CategoryViewHolder) {
        holder.bind(categoryUI, onClick)
    }

    override fun toString(): String = "ItemCategory(categoryUI=$categoryUI, onClick=$onClick)"

    companion object

    class CategoryViewHolder(private val binding: ItemCategoryBinding) : BaseViewHolder(binding) {

        private fun onCategoryClick(onClick: (Int, ArchiveTeaser) -> Unit, holder: CategoryViewHolder, categoryUI: ArchiveTeaser, view: View) {
            // Reads the position at click time, so it stays correct after items move, but it can
            // be RecyclerView.NO_POSITION (-1).
            onClick(holder.bindingAdapterPosition, categoryUI)
        }

        fun bind(categoryUI: ArchiveTeaser, onClick: (Int, ArchiveTeaser) -> Unit) {
            binding.categoryIcon.setIcon(categoryUI.tagUI.icon)
            binding.categoryTitle.text = categoryUI.tagUI.title
            binding.categoryLayout.isSelected = categoryUI.isSelected
            // Each bind replaces the listener, so a recycled holder reports the item it was last
            // bound to.
            binding.categoryLayout.setOnClickListener { view ->
                onCategoryClick(onClick, this, categoryUI, view)
            }
        }
    }
}
