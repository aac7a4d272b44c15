/*
 * Renders categories as a horizontal list inside a recycler item and brings the selected teaser
 * into view. Binding finds the first selected TeaserItem and submits the list to the adapter. Only
 * after the adapter applies the list does it post a scroll that centers that item, unless the item
 * is already fully visible. The layout manager is kept as a field so that the scroll step can
 * query visible positions.
 */
package app.ui.items2

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.category.TeaserItem
import app.ui.binding.CategoriesItemBinding
import dev.drewhamilton.poko.Poko
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.archive.category.CategoryAdapter
import se.braleria.weatherapp.util.resources.ResourcesProvider
import viewholder.BaseViewHolder

@Poko
class ItemCategories(
    val categories: List<RecyclerItem>
) : RecyclerViewItem<ItemCategories.CategoriesViewHolder> {

    override val layoutRes: Int
        get() = R.layout.item_categories

    override fun bind(holder: CategoriesViewHolder) {
        holder.bindCategories(categories)
    }

    companion object

    class CategoriesViewHolder(
        val binding: CategoriesItemBinding,
        private val adapter: CategoryAdapter,
        private val resourcesProvider: ResourcesProvider,
    ) : BaseViewHolder(binding) {

        /**
         * Width used for centering when the selected item's view is not laid out yet: 44 dp
         * converted to pixels.
         */
        private val fallbackWidthPx: Int
            get() = resourcesProvider.dpToPx(44)

        private var layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)

        init {
            binding.recyclerView.apply {
                layoutManager = this@CategoriesViewHolder.layoutManager
                setHasFixedSize(true)
                // setHasStableIds throws once the adapter has observers; the exception is
                // swallowed so that setup continues.
                try {
                    this@CategoriesViewHolder.adapter.setHasStableIds(true)
                } catch (e: Exception) {
                }
                adapter = this@CategoriesViewHolder.adapter
            }
        }

        fun bindCategories(categories: List<RecyclerItem>) {
            val selectedPosition = findSelectedIndex(categories)
            adapter.submitList(categories) {
                scrollToPositionDeferred(selectedPosition)
            }
        }

        private fun findSelectedIndex(categories: List<RecyclerItem>): Int {
            // Returns -1 when no TeaserItem is selected.
            return categories.indexOfFirst { category ->
                category is TeaserItem && category.isSelected()
            }
        }

        private fun scrollToPositionDeferred(position: Int): Boolean {
            return binding.recyclerView.post {
                // Centers the item horizontally unless it already lies within the visible range
                val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()

                // For example, with items 2 through 5 fully visible, position 4 returns early
                // while position 7 is scrolled.
                val isFullyVisible = position in IntRange(firstVisible, lastVisible)
                if (isFullyVisible) return@post

                val recyclerWidth = binding.root.width
                val itemWidth = layoutManager.findViewByPosition(position)?.measuredWidth ?: fallbackWidthPx
                // Centers the item: a 360 px root and a 100 px item give an offset of 180 - 50 =
                // 130 px from the left edge.
                val offset = recyclerWidth / 2 - itemWidth / 2

                layoutManager.scrollToPositionWithOffset(position, offset)
            }
        }
    }
}
