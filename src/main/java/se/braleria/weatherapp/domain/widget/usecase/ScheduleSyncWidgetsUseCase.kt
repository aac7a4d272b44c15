/*
 * Re-arms the repository's scheduled widget updates on the IO dispatcher. The install and
 * uninstall use cases make the same call themselves after they change the stored widgets.
 */
package se.braleria.weatherapp.domain.widget.usecase

import kotlinx.coroutines.withContext
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import se.braleria.weatherapp.data.repository.widget.WidgetRepositoryContract
import org.koin.core.annotation.Factory

@Factory
class ScheduleSyncWidgetsUseCase(
    private val widgetRepository: WidgetRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider2
) {
    suspend fun execute() {
        withContext(dispatcherProvider.getIo()) {
            widgetRepository.setupScheduledUpdates()
        }
    }
}
