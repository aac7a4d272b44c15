/*
 * Shows an underlined link row with an icon placed at the text's last word. Tapping anywhere on
 * the row passes the item's url to the onClicked callback that the item was built with.
 */
package weather.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemWarningsDetailsExternalLinkBinding
import se.braleria.weatherapp.util.text.TextFormatter
import viewholder.BaseViewHolder
import recycler.RecyclerItem
import se.braleria.weatherapp.R

data class ItemExternalLink(
    val text: String,
    val url: String,
    val onClicked: (String) -> Unit
) : RecyclerItem {
    override val layoutRes = 7

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        bind(holder as ExternalLinkHolder)
    }

    fun bind(holder: ExternalLinkHolder) {
        holder.bindItem(this)
    }

    class ExternalLinkHolder(
        val binding: ItemWarningsDetailsExternalLinkBinding,
        private val textFormatter: TextFormatter
    ) : BaseViewHolder(binding) {

        private fun invokeOnClick(item: ItemExternalLink, view: View) {
            item.onClicked(item.url)
        }

        fun bindItem(item: ItemExternalLink) {
            // The listener is replaced on each bind, so a recycled holder reports the url of the
            // item it currently shows.
            binding.root.setOnClickListener { view -> invokeOnClick(item, view) }

            val externalLinkText = item.text

            // Word of the text at which the link icon is placed
            val linkWord = externalLinkText.substringAfterLast(" ")
            val textLength = externalLinkText.length

            // Underlining runs from 0 to the length of the text as measured before the icon is
            // added.
            val formattedLinkText = with(textFormatter) {
                underline(
                    addDrawableAtWord(externalLinkText, R.drawable.ic_link_primary, binding.root.context, linkWord, 8),
                    0,
                    textLength
                )
            }

            binding.externalLinkText.text = formattedLinkText
        }
    }
}
