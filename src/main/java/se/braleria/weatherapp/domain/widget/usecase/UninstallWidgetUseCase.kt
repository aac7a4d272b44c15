/*
 * Removes one widget on the IO dispatcher in three steps: it deletes the widget from the
 * repository, then re-arms the scheduled updates, then logs an uninstall event.
 */
package se.braleria.weatherapp.domain.widget.usecase

import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import kotlinx.coroutines.withContext
import analytics.AnalyticsEvent
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import se.braleria.weatherapp.data.repository.widget.WidgetRepositoryContract
import org.koin.core.annotation.Factory

@Factory
class UninstallWidgetUseCase(
    private val widgetRepository: WidgetRepositoryContract.Repository,
    private val analyticsRepository: AnalyticsRepository2,
    private val dispatcherProvider: DispatcherProvider2
) {
    suspend fun execute(request: RequestParam) {
        withContext(dispatcherProvider.getIo()) {
            // If removeWidget throws, the rescheduling and the analytics event are both skipped.
            widgetRepository.removeWidget(request.widgetId)
            widgetRepository.setupScheduledUpdates()
            analyticsRepository.trackEvent(AnalyticsEvent.WidgetUninstall)
        }
    }

    data class RequestParam(val widgetId: Int)
}
