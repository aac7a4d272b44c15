package warnings

import androidx.core.view.isVisible
import base.BaseViewHolder
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import app.ui.binding.WarningsHeaderBinding

data class ItemHeader(private val title: String, private val subtitle: String?) : RecyclerItem<ItemHeader.HeaderViewHolder> {

    companion object

    private fun hasSubtitle(): Boolean {
        return subtitle != null && subtitle.isNotEmpty()
    }

    override fun layoutRes(): Int = R.layout.item_warnings_header

    override fun bind(holder: HeaderViewHolder) {
        holder.bind(this)
    }

    class HeaderViewHolder(override val binding: WarningsHeaderBinding) : BaseViewHolder(binding) {

        fun bind(item: ItemHeader) {
            binding.title.text = item.title
            binding.subtitle.isVisible = item.hasSubtitle()
            binding.subtitle.text = item.subtitle
        }
    }
}
