/*
 * Keeps one mutable state flow per badge in memory. Setting a status updates the same flow that
 * observers got earlier from getLastBadgeStatus. A badge's flow is created by whichever of the two
 * calls touches that badge first.
 */
package se.braleria.weatherapp.data.repository.badge.datasource

import app.tabs.Badge
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.repository.badge.BadgeRepositoryContract
import se.braleria.weatherapp.data.repository.badge.BadgeRepositoryContract.BadgeStatus

@Single(binds = [BadgeRepositoryContract.LocalDataSource::class])
internal class BadgeInMemoryLocalDataSource : BadgeRepositoryContract.LocalDataSource {
    private val badgeFlows = mutableMapOf<Badge, MutableStateFlow<BadgeStatus?>>()
    override fun setBadgeStatus(status: BadgeStatus) {
        val flow = badgeFlows.getOrPut(status.badge) {
            MutableStateFlow(status)
        }

        // Needed when the flow already existed. On first creation this just reassigns the status
        // it was built with.
        flow.value = status
    }

    override fun getLastBadgeStatus(badge: Badge): StateFlow<BadgeStatus?> {
        // Creating the flow with null lets callers subscribe before any status is set, and a later
        // setBadgeStatus reuses this same flow.
        return badgeFlows.getOrPut(badge, { MutableStateFlow(null) })
    }
}
