/*
 * Reports whether a tooltip has been seen, reading the Boolean flag and its update time stored
 * under the tooltip's id on the IO dispatcher. This is the same key that SetTooltipStatusUseCase
 * writes. The call only reads and never saves, so a tooltip with nothing stored stays unseen.
 */
package se.braleria.weatherapp.domain.tooltip.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import tooltip.Tooltip
import tooltip.TooltipStatus
import java.util.Date

@Factory
class GetTooltipStatusUseCase(
    private val settingsRepository: LocalSettingsRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider
) {
    data class TooltipStatusRequest(val tooltip: Tooltip) {
        override fun toString() = "RequestParam(tooltip=$tooltip)"
    }

    data class TooltipStatusResponse(val status: TooltipStatus, val updatedAt: Date?) {
        override fun toString() = "Response(status=$status, updatedAt=$updatedAt)"
    }

    suspend fun execute(request: TooltipStatusRequest) = withContext(dispatcherProvider.io) {
        val tooltipShownStatusKey =
            LocalSettingsRepositoryContract.LocalSettingsKey.TooltipShownKey(request.tooltip.id)
        // A missing flag and a stored false both map to NOT_SEEN; only a stored true gives SEEN.
        val status = settingsRepository.getByKey<Boolean>(tooltipShownStatusKey)?.let {
            if (it) TooltipStatus.SEEN else TooltipStatus.NOT_SEEN
        } ?: TooltipStatus.NOT_SEEN

        // This is read as a second lookup on the same key, and it is returned as it is, including
        // null, so callers must handle a missing date.
        val updatedAt = settingsRepository.getUpdatedAt(tooltipShownStatusKey)

        return@withContext TooltipStatusResponse(
            status = status,
            updatedAt = updatedAt
        )
    }
}
