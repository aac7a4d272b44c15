/*
 * Message list item with view type 2. One MessageStyle value decides both the alignment and the
 * typeface of the body text, and it defaults to italic start-aligned.
 */
package app.list.items

import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwimIndexMessageBinding
import viewholder.BaseViewHolder

data class ItemMessage(
    val body: String,
    val style: MessageStyle = MessageStyle.ItalicLeftAligned
) : ListItem {

    override val viewType: Int = 2

    override fun bind(holder: RecyclerView.ViewHolder) {
        (holder as MessageViewHolder).bind(this)
    }

    /**
     * Each style maps to a fixed pair of settings: ItalicLeftAligned gives start alignment and
     * italic, while Centered gives center alignment and normal weight.
     */
    enum class MessageStyle {
        ItalicLeftAligned,
        Centered
    }

    class MessageViewHolder(val binding: SwimIndexMessageBinding): BaseViewHolder(binding) {

        fun bind(item: ItemMessage) {
            binding.messageBody.run {
                text = item.body
                textAlignment = when (item.style) {
                    MessageStyle.ItalicLeftAligned -> View.TEXT_ALIGNMENT_TEXT_START
                    MessageStyle.Centered -> View.TEXT_ALIGNMENT_CENTER
                }
                // Passing a null typeface with a style keeps the default family and changes only
                // italic or normal.
                setTypeface(
                    null,
                    when (item.style) {
                        MessageStyle.ItalicLeftAligned -> Typeface.ITALIC
                        MessageStyle.Centered -> Typeface.NORMAL
                    }
                )
            }
        }
    }
}
