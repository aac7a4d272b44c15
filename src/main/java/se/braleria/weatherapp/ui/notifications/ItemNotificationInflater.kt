/*
 * Adapts ItemNotificationBinding.inflate to a plain three-argument function type, so
 * ViewBindings.bindingFrom can inflate the notification row generically. The arguments pass
 * through unchanged.
 */
package se.braleria.weatherapp.ui.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.NotificationItemBinding as ItemNotificationBinding

internal object ItemNotificationInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemNotificationBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ItemNotificationBinding {
        return ItemNotificationBinding.inflate(inflater, parent, attachToParent)
    }
}
