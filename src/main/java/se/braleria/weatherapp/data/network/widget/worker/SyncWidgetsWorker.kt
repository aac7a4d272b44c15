/*
 * Runs the widget sync use case as a WorkManager coroutine job and turns its outcome into a
 * success or retry result. The use case and resources come lazily from Koin, so the worker needs
 * only the context and parameters that WorkManager gives it. When the work runs in the foreground,
 * a low-priority ongoing notification is shown. The companion holds the work names and the
 * 15-minute period used to schedule it.
 */
package se.braleria.weatherapp.data.network.widget.worker

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import logging.AppLogger
import java.time.Duration
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import se.braleria.weatherapp.R
import se.braleria.weatherapp.domain.widget.usecase.SyncWidgetsUseCase
import se.braleria.weatherapp.util.resources.ResourcesProvider

class SyncWidgetsWorker(
    private val appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params), KoinComponent {

    /**
     * Resolved through Koin on first access, not when the worker is constructed.
     */
    private val syncWidgetsUseCase by inject<SyncWidgetsUseCase>()
    private val resourcesProvider by inject<ResourcesProvider>()

    private fun createNotification(): Notification {
        // A new notification is built on each call.
        return NotificationCompat.Builder(appContext, "foreground service channel").apply {
            color = resourcesProvider.getColor(R.color.klartCornflowerBlue)
            priority = NotificationCompat.PRIORITY_LOW
            setSmallIcon(R.drawable.notification_small)
            setOngoing(true)
            setContentTitle(resourcesProvider.getString(R.string.widgets_updating))
        }.build()
    }

    override suspend fun doWork(): Result {
        return try {
            AppLogger.tag(TAG).debug("SyncWidgetsWorker.doWork()....")

            syncWidgetsUseCase.execute()

            Result.success()
        } catch (error: Exception) {
            // runAttemptCount is 0 on the first run, so the runs with counts 0 to 2 ask for a
            // retry, and the fourth run (count 3) ends as success.
            AppLogger.tag(TAG).debug("SyncWidgetsWorker.Error: $error")

            // Give up quietly after too many attempts so the worker is not retried forever
            if (this.runAttemptCount >= MAX_RETRY_COUNT) {
                Result.success()
            } else {
                Result.retry()
            }
        } finally {
            // Logged on both the success and the failure paths.
            AppLogger.tag(TAG).debug("SyncWidgetsWorker.doWork().... done.")
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // The fixed id means each call refers to the same notification.
        return ForegroundInfo(NOTIFICATION_ID, createNotification())
    }

    companion object {
        /**
         * Fifteen minutes is the shortest interval WorkManager allows for periodic work.
         */
        val PERIODIC_DURATION: Duration = Duration.ofMinutes(15)
        const val PERIODIC_TIME_NAME = "SyncWidgetsPeriodic"
        const val ONE_TIME_NAME = "SyncWidgetsOneTime"
        private const val TAG = "SyncWidgetsWorker"
        private const val NOTIFICATION_ID = 12345
        private const val MAX_RETRY_COUNT = 3
    }
}
