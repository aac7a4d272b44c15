/*
 * Creates RecyclerView view holders for the notifications list. It matches the view type, which is
 * a layout resource id, against four known layouts. Each branch inflates the matching binding
 * through ViewBindings with that layout's inflater object and wraps it in the holder class for
 * that layout.
 */
package se.braleria.weatherapp.ui.notifications

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.contentbox.ContentBoxLargeItemType
import app.contentbox.ContentBoxMediumItemType
import app.contentbox.ContentBoxSmallItem
import org.koin.core.annotation.Factory
import recycler.ItemTypeFactory
import se.braleria.weatherapp.R
import app.util2.ViewBindings

@Factory(binds = [NotificationItemTypeFactory::class])
class NotificationItemTypeFactory : ItemTypeFactory {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_notification -> {
                val binding = ViewBindings.bindingFrom(parent, ItemNotificationInflater)
                ItemNotification.ViewHolder(binding)
            }
            R.layout.item_content_box_medium -> {
                val binding = ViewBindings.bindingFrom(parent, ItemContentBoxMediumInflater)
                ContentBoxMediumItemType.ContentBoxMediumViewHolder(binding)
            }
            R.layout.item_content_box_large -> {
                val binding = ViewBindings.bindingFrom(parent, ItemContentBoxLargeInflater)
                ContentBoxLargeItemType.ContentBoxLargeViewHolder(binding)
            }
            R.layout.item_content_box_small -> {
                val binding = ViewBindings.bindingFrom(parent, ItemContentBoxSmallInflater)
                ContentBoxSmallItem.ContentBoxSmallViewHolder(binding)
            }
            else -> {
                // Any view type outside these four layouts throws. A new item kind must therefore
                // get a branch here before the adapter can display it.
                throw IllegalArgumentException("Unregistered item type detected! $viewType")
            }
        }
    }
}
