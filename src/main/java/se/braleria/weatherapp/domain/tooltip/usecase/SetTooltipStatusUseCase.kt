/*
 * Records whether a tooltip has been seen by saving a Boolean on the IO dispatcher under the
 * tooltip's id key. GetTooltipStatusUseCase reads that key back.
 */
package se.braleria.weatherapp.domain.tooltip.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import tooltip.Tooltip
import tooltip.TooltipStatus

@Factory
class SetTooltipStatusUseCase(
    private val settingsRepository: LocalSettingsRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider
) {
    data class SetTooltipStatusRequest(val tooltip: Tooltip, val status: TooltipStatus) {
        override fun toString() = "Request(tooltip=$tooltip, status=$status)"
    }

    suspend fun execute(request: SetTooltipStatusRequest): Unit = withContext(dispatcherProvider.io) {
        val tooltipShownStatusKey =
            LocalSettingsRepositoryContract.LocalSettingsKey.TooltipShownKey(request.tooltip.id)

        // Any status other than SEEN is stored as false, which GetTooltipStatusUseCase maps back
        // to NOT_SEEN.
        val isTooltipShown = request.status == TooltipStatus.SEEN

        settingsRepository.save(tooltipShownStatusKey, isTooltipShown)
    }
}
