/*
 * Renders a titled section whose body is either one text block, optionally boxed, or a vertical
 * list of strings inflated into a container. The body form is fixed when the item is created: a
 * non-empty items list selects the list form, and content is then not shown. On bind,
 * SectionHolder sets the title, hides the body view it does not use, and restyles or rebuilds the
 * other, so a recycled holder keeps nothing from its previous item.
 */
package weather.items

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemWarningsDetailsSectionBinding
import viewholder.BaseViewHolder
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider

data class ItemSection(
    val title: String,
    val content: String,
    val contentIsBoxed: Boolean,
    val items: List<String>
) : RecyclerItem {

    enum class SectionStyle {
        TEXT, LIST
    }

    /**
     * Declared in the class body, so it is left out of the data class equals and hashCode. It
     * depends only on items, which already take part in both.
     */
    private val style = when {
        items.isEmpty() -> SectionStyle.TEXT
        else -> SectionStyle.LIST
    }

    override val layoutRes = 4

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        bind(holder as SectionHolder)
    }

    fun bind(holder: SectionHolder) {
        holder.bindItem(this)
    }

    class SectionHolder(
        val binding: ItemWarningsDetailsSectionBinding,
        private val resourcesProvider: ResourcesProvider
    ) : BaseViewHolder(binding) {

        /**
         * Both branches set the background, padding and text color, so switching a recycled view
         * between boxed and plain leaves no styling from the earlier item.
         */
        private fun applyTextStyle(isBoxed: Boolean, view: TextView) = when {
            isBoxed -> {
                view.setBackgroundResource(R.drawable.warnings_details_section_boxed_background)
                view.setPadding(
                    resourcesProvider.dpToPx(16),
                    resourcesProvider.dpToPx(10),
                    resourcesProvider.dpToPx(16),
                    resourcesProvider.dpToPx(10)
                )
                view.setTextColor(resourcesProvider.getColorFromAttr(view.context, R.attr.klartArticleText))
            }
            else -> {
                view.setBackgroundResource(0)
                view.setPadding(0, 0, 0, 0)
                view.setTextColor(resourcesProvider.getColorFromAttr(view.context, R.attr.klartPrimaryText))
            }
        }

        private fun bindListItems(items: List<String>, container: LinearLayout) {
            val horizontalPadding = resourcesProvider.dpToPx(16)

            // Clears the rows added by a previous bind; without this, rows would accumulate each
            // time the holder is reused.
            container.removeAllViews()
            items.forEachIndexed { index, item ->
                val isFirst = index == 0
                val isLast = index == items.lastIndex

                val itemView = LayoutInflater.from(container.context).inflate(
                    R.layout.item_warnings_details_section_list_item,
                    container,
                    false
                )

                itemView.findViewById<TextView>(R.id.itemListSummary)?.text = item
                itemView.contentDescription = item
                itemView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                // With three items, the first gets 20dp top and 20dp bottom padding, the second 0
                // top and 20dp bottom, and the last 0 and 0. A single item is both first and last,
                // so it gets 20dp top and 0 bottom.
                itemView.setPadding(
                    horizontalPadding,
                    when(isFirst) {
                        true -> resourcesProvider.dpToPx(20)
                        false -> 0
                    },
                    horizontalPadding,
                    when(isLast) {
                        true -> 0
                        false -> resourcesProvider.dpToPx(20)
                    },
                )

                container.addView(itemView)
            }
        }

        fun bindItem(item: ItemSection) {
            binding.title.text = item.title

            when (item.style) {
                SectionStyle.TEXT -> {
                    binding.listContainer.visibility = View.GONE
                    applyTextStyle(item.contentIsBoxed, binding.content)
                    binding.content.visibility = View.VISIBLE
                    binding.content.text = item.content
                }

                SectionStyle.LIST -> {
                    binding.content.visibility = View.GONE
                    binding.listContainer.visibility = View.VISIBLE
                    bindListItems(item.items, binding.listContainer)
                }
            }
        }
    }

    companion object
}
