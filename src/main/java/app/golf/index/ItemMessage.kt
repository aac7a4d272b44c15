/*
 * Shows a text message in the golf index list in one of two styles. The item carries a body and a
 * style, and bindViewHolder passes the whole item to its MessageViewHolder. The holder then maps
 * the style to an alignment and a typeface.
 */
package app.golf.index

import viewholder.BaseViewHolder
import android.graphics.Typeface
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GolfMessageBinding
import se.braleria.weatherapp.R

data class ItemMessage(
    val body: String,
    val style: MessageStyle = MessageStyle.ItalicLeftAligned
) : AdapterItem {
    @get:LayoutRes
    override val layoutRes: Int
        get() = R.layout.item_golf_index_message

    enum class MessageStyle {
        ItalicLeftAligned,
        Centered
    }

    class MessageViewHolder(val binding: GolfMessageBinding) : BaseViewHolder(binding) {
        fun bindItem(item: ItemMessage) {
            binding.messageBody.apply {
                text = item.body
                // Alignment and typeface are both set on every bind, so a recycled view never
                // keeps the previous message's style. ItalicLeftAligned uses text start, which is
                // the left edge in left-to-right text.
                textAlignment = when (item.style) {
                    MessageStyle.ItalicLeftAligned -> View.TEXT_ALIGNMENT_TEXT_START
                    MessageStyle.Centered -> View.TEXT_ALIGNMENT_CENTER
                }
                setTypeface(null, when (item.style) {
                    MessageStyle.ItalicLeftAligned -> Typeface.ITALIC
                    MessageStyle.Centered -> Typeface.NORMAL
                })
            }
        }
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as MessageViewHolder).bindItem(this)
    }

    companion object
}
