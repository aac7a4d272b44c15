/*
 * Decides whether a tab badge should be shown, reading the badge's stored flag and its last update
 * time from the settings repository on the IO dispatcher. A badge with no stored timestamp gets
 * true saved and is reported visible. Otherwise it is visible only when the timestamp passes
 * isNotOlderThan against badge.duration and the stored flag is true. Every result of execute is
 * copied into the badge local data source, which getLatestBadgeStatus reads back.
 */
package se.braleria.weatherapp.domain.tooltip.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.badge.BadgeRepositoryContract
import se.braleria.weatherapp.data.repository.isNotOlderThan
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import app.tabs.Badge

@Factory
class GetBadgeStatusUseCase(
    private val settingsRepository: LocalSettingsRepositoryContract.Repository,
    private val badgeLocalDataSource: BadgeRepositoryContract.LocalDataSource,
    private val dispatcherProvider: DispatcherProvider
) {
    data class BadgeStatusRequest(val badge: Badge) {
        override fun toString() = "RequestParam(badge=$badge)"
    }

    data class BadgeStatusResponse(val isVisible: Boolean) {
        override fun toString() = "Response(isVisible=$isVisible)"
    }

    /**
     * Does no evaluation of its own; it returns whatever execute or SetBadgeStatusUseCase last
     * wrote to the data source for this badge.
     */
    fun getLatestBadgeStatus(badge: Badge) =
        badgeLocalDataSource.getLastBadgeStatus(badge)

    private fun updateLastStatus(request: BadgeStatusRequest, response: BadgeStatusResponse) {
        badgeLocalDataSource.setBadgeStatus(
            BadgeRepositoryContract.BadgeStatus(request.badge, response.isVisible)
        )
    }

    suspend fun execute(request: BadgeStatusRequest) = withContext(dispatcherProvider.io) {
        // The key depends only on badge.order, so two badges with the same order share one stored
        // flag and timestamp.
        val key = LocalSettingsRepositoryContract.LocalSettingsKey.BadgeShownKey(request.badge.order)
        val badgeTimestamp = request.badge.duration
        val savedTimestamp = settingsRepository.getUpdatedAt(key)

        val response = if (savedTimestamp != null) {
            val state = settingsRepository.getByKey<Boolean>(key)
            // Both checks must pass: a stale timestamp, or a stored value that is false or null,
            // hides the badge.
            val isVisible = savedTimestamp.isNotOlderThan(badgeTimestamp) && state == true
            BadgeStatusResponse(
                isVisible = isVisible
            )
        } else {
            // Never stored before: mark the badge as visible and show it
            settingsRepository.save(key, true)
            BadgeStatusResponse(
                isVisible = true
            )
        }

        // Runs after both branches, so the data source always matches the response that is
        // returned.
        updateLastStatus(request, response)

        return@withContext response
    }
}
