/*
 * Declares how badge visibility is stored: each badge's latest status can be set and observed as a
 * state flow.
 */
package se.braleria.weatherapp.data.repository.badge

import app.tabs.Badge
import kotlinx.coroutines.flow.StateFlow

interface BadgeRepositoryContract {
    interface LocalDataSource {
        fun setBadgeStatus(status: BadgeStatus)
        fun getLastBadgeStatus(badge: Badge): StateFlow<BadgeStatus?>
    }

    data class BadgeStatus(
        val badge: Badge,
        val isVisible: Boolean,
    )
}
