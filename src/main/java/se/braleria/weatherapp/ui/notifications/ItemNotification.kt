/*
 * A list item that binds one NotificationUi to the notification row layout. The adapter creates a
 * holder for this item's layout id and then calls bindViewHolder, and the cast there assumes that
 * holder is ItemNotification.ViewHolder. Rendering fires the model's view callback and routes row
 * clicks to its click callback. It then sets the icon, titles, note and sponsor logo, with each
 * optional part's visibility following the model's has-checks.
 */
package se.braleria.weatherapp.ui.notifications

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.notification.NotificationUI as NotificationUi
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import app.ui.binding.NotificationItemBinding as ItemNotificationBinding
import viewholder.BaseViewHolder

data class ItemNotification(private val notificationUI: NotificationUi) : RecyclerItem {

    override val layoutRes: Int get() = R.layout.item_notification

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // The cast throws if the adapter pairs this item with a holder built for a different
        // layout.
        bindNotification(viewHolder as ViewHolder)
    }

    fun bindNotification(holder: ViewHolder) {
        holder.render(notificationUI)
    }

    class ViewHolder(val binding: ItemNotificationBinding) : BaseViewHolder(binding) {

        fun render(notification: NotificationUi) {
            // onView runs on every bind, so it fires again each time the row is rebound while
            // scrolling.
            notification.onView.invoke()
            binding.root.setOnClickListener { onItemClicked(notification, this, it) }

            binding.icon.isVisible = notification.hasIconResId()
            // A null icon id becomes 0, which setImageResource treats as clearing the drawable.
            binding.icon.setImageResource(notification.iconResId ?: 0)

            binding.titleLabel.text = notification.titleLabel
            binding.titleValue.text = notification.titleValue

            binding.note.isVisible = notification.hasNoteValue()
            binding.note.text = notification.noteValue

            binding.sponsorIcon.isVisible = notification.hasSponsorLogoUrl()
            // The Glide load is tied to the item view's context and runs only when a sponsor logo
            // URL is present.
            if (notification.hasSponsorLogoUrl()) {
                Glide.with(itemView.context)
                    .load(notification.sponsorLogoUrl)
                    .into(binding.sponsorIcon)
            }
        }

        private fun onItemClicked(notification: NotificationUi, holder: ViewHolder, view: View) {
            notification.onClick.invoke(holder.itemView.context)
        }
    }

    companion object
}
