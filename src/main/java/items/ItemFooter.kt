/*
 * Wraps a single footer string as a list item. Binding casts the adapter's holder to
 * FooterViewHolder and writes the text into its updatedDate view.
 */
package items

import androidx.recyclerview.widget.RecyclerView
import se.braleria.weatherapp.R
import app.ui.binding.FooterBinding
import viewholder.BaseViewHolder
import recycler.RecyclerItem

data class ItemFooter(
	val footerText: String
) : RecyclerItem {

	override val layoutRes: Int get() = R.layout.item_footer

	override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
		bind(viewHolder as FooterViewHolder)
	}

	fun bind(holder: FooterViewHolder) {
		holder.setFooterText(footerText)
	}

	class FooterViewHolder(val binding: FooterBinding) : BaseViewHolder(binding) {

		fun setFooterText(footerText: String) {
			binding.updatedDate.text = footerText
		}

	}
}
