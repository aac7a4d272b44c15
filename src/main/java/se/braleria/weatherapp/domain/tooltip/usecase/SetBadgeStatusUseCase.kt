/*
 * Sets a badge's visibility on the IO dispatcher. It writes the flag under the same order-based
 * key that GetBadgeStatusUseCase reads, then mirrors the value into the badge local data source. A
 * stored false fails GetBadgeStatusUseCase's state == true check whenever a timestamp exists.
 */
package se.braleria.weatherapp.domain.tooltip.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.badge.BadgeRepositoryContract
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import app.tabs.Badge

@Factory
class SetBadgeStatusUseCase(
    private val settingsRepository: LocalSettingsRepositoryContract.Repository,
    private val badgeLocalDataSource: BadgeRepositoryContract.LocalDataSource,
    private val dispatcherProvider: DispatcherProvider
) {
    data class SetBadgeStatusRequest(val badge: Badge, val isVisible: Boolean) {
        override fun toString() = "RequestParam(badge=$badge, isVisible=$isVisible)"
    }

    suspend fun execute(request: SetBadgeStatusRequest): Unit = withContext(dispatcherProvider.io) {
        val key = LocalSettingsRepositoryContract.LocalSettingsKey.BadgeShownKey(request.badge.order)
        settingsRepository.save(key = key, value = request.isVisible)
        // This runs after the settings save, so getLatestBadgeStatus returns the new value without
        // another GetBadgeStatusUseCase run.
        badgeLocalDataSource.setBadgeStatus(
            BadgeRepositoryContract.BadgeStatus(request.badge, request.isVisible)
        )
    }
}
