/*
 * Binds a UV description into a list row. The text is colored from a theme attribute when the
 * model supplies one, and otherwise gets the view's original colors back.
 */
package gardator

import androidx.recyclerview.widget.RecyclerView
import app.swim.SwimUvUI
import app.ui.binding.ItemSwimUvBinding
import recycler.RecyclerItem
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider

data class ItemSwimUv(private val swimUvUI: SwimUvUI) : RecyclerItem {

    override val layoutRes: Int
        get() = R.layout.item_swim_uv

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        bind(viewHolder as SwimUvViewHolder)
    }

    fun bind(holder: SwimUvViewHolder) {
        holder.bindItem(swimUvUI)
    }

    class SwimUvViewHolder(
        val binding: ItemSwimUvBinding,
        private val resourcesProvider: ResourcesProvider
    ) : BaseViewHolder(binding) {
        /**
         * Read once from the inflated layout, before any bind changes it, so a reused holder can
         * return to the layout's color state list after showing a high value.
         */
        private val defaultUvTextColors = binding.uvValue.textColors

        fun bindItem(swimUvUI: SwimUvUI) {
            binding.uvValue.text = swimUvUI.description
            // A non-null attribute id is resolved against the row's context into a single color. A
            // null id falls through the elvis to the saved defaults.
            swimUvUI.highValueColorAttrId?.let { highValueColorAttrId ->
                val uvHighColor =
                    resourcesProvider.getColorFromAttr(
                        binding.root.context,
                        highValueColorAttrId
                    )
                binding.uvValue.setTextColor(uvHighColor)
            } ?: binding.uvValue.setTextColor(defaultUvTextColors)
        }
    }
}
