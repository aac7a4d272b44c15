/*
 * Keeps this device's push topic subscriptions in step with the chosen place, creates the
 * notification channels, and turns each incoming push message into a visible notification plus an
 * analytics event. subscribePlaceForPush runs the warning, weather-talk and daily-weather
 * subscription steps in that order. Each step unsubscribes from the topics stored in
 * pushSettingsRepository, subscribes to the new ones and writes them back, so that stored state
 * must match what pushManager holds. onPushReceived maps the message category to a pending intent
 * and channel, posts the notification, then tracks it. On API 26 and later, createChannels must
 * have run before notifications appear on those channels.
 */
package se.braleria.weatherapp.util.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import se.braleria.weatherapp.util.push.PushManager
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import logging.AppLogger
import app.prefs.ConsentRepository2
import analytics.AnalyticsEvent
import se.braleria.weatherapp.util.time.TimeProvider as TimeProvider2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import org.koin.core.annotation.Single
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.push.PushActivationWeather
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.domain.consent.usecase.UpdateUserConsentsConfigurationUseCase
import se.braleria.weatherapp.ui.article.ArticleLaunchArgs
import se.braleria.weatherapp.ui.main.MainLaunchArgs
import se.braleria.weatherapp.ui.main.model.MainPushType
import se.braleria.weatherapp.ui.warnings.index.WarningsIndexLaunchArgs
import se.braleria.weatherapp.util.internallink.InternalLinkManager
import se.braleria.weatherapp.util.navigation.model.SourceArgs
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.locale.LocaleProvider as LocaleProvider2
import places.PlaceSelection

@Single
class PushNotificationsRepository(
  private val androidContext: Context,
  private val notificationManager: NotificationManager,
  private val pushManager: PushManager,
  private val internalLinkManager: InternalLinkManager,
  private val pushSettingsRepository: ConsentRepository2,
  private val networkRepository: NetworkContract.Repository,
  private val analyticsRepository: AnalyticsRepository2,
  private val resourcesProvider: ResourcesProvider,
  private val localeProvider: LocaleProvider2,
  private val errorReporter: ErrorReporter2,
  private val timeProvider: TimeProvider2,
  private val dispatcherProvider: DispatcherProvider2,
  private val placeRepository: PlaceRepositoryContract.Repository,
  private val updateUserConsentsConfigurationUseCase: UpdateUserConsentsConfigurationUseCase,
  private val scope: CoroutineScope
) {

  /**
   * Topic that createTestSetup subscribes to, alongside the test channel.
   */
  private val testTopic: String
    get() = "test"

  /**
   * Builds a per-area warning topic, for example "123" becomes "warning-123".
   */
  private fun String.getWarningTopic(): String = "warning-$this"

  private fun showNotification(context: Context, title: String?, text: String?, channelId: String, intent: PendingIntent?) {
    // The id is the current time in milliseconds cut to its low 32 bits by toInt. A notification
    // posted in a later millisecond gets a new slot, while one posted in the same millisecond
    // replaces the earlier one.
    val notificationId = timeProvider.timestamp().toEpochMilli().toInt()
    val notification = NotificationCompat.Builder(context, channelId).apply {
      setColor(resourcesProvider.getColor(R.color.klartCornflowerBlue))
      // 0 is NotificationCompat.PRIORITY_DEFAULT; this priority only matters below API 26, where
      // channel importance does not apply.
      setPriority(0)
      setSmallIcon(R.drawable.notification_small)
      setAutoCancel(true)
      setContentTitle(title)
      setContentText(text)
      setContentIntent(intent)
      // BigTextStyle lets long body text expand past the single collapsed line.
      setStyle(NotificationCompat.BigTextStyle().bigText(text))
    }.build()
    notificationManager.notify(notificationId, notification)
  }

  /**
   * Replaces warning subscriptions wholesale: every stored area topic is dropped before the new
   * list is saved and subscribed, so an empty list clears all warning topics.
   */
  private fun subscribeWarningPush(areaIds: List<String>) {
    pushSettingsRepository.pushWarningAreaIds.forEach { pushManager.unsubscribeFromTopic(it.getWarningTopic()) }
    pushSettingsRepository.pushWarningAreaIds = areaIds
    areaIds.forEach { pushManager.subscribeToTopic(it.getWarningTopic()) }
  }

  /**
   * The old topic is dropped before the network call. If activateWeatherTopic returns null, the
   * device stays unsubscribed but the stored topic and place id keep their old values, and null is
   * returned.
   */
  private suspend fun subscribeWeatherPush(placeId: String): PushActivationWeather? {
    return withContext(dispatcherProvider.io) {
      val oldPushTopic = pushSettingsRepository.pushPlaceTopic
      val time = pushSettingsRepository.pushWeatherTodayDeliveryTime
      oldPushTopic?.let { pushManager.unsubscribeFromTopic(oldPushTopic) }
      networkRepository.activateWeatherTopic(placeId, time)?.also { response ->
        pushManager.subscribeToTopic(response.topic)
        pushSettingsRepository.pushPlaceTopic = response.topic
        pushSettingsRepository.pushPlaceId = placeId
      }
    }
  }

  /**
   * map is inline, so the return in the catch block leaves the whole function on the first failing
   * area. It reports the error and leaves the current weather-talk topics and stored set
   * untouched. Topics from all responses are flattened, nulls dropped and duplicates merged by
   * toSet.
   */
  private suspend fun subscribeWeatherTalkPush(areaIds: List<String>) {
    val responseTopics = areaIds
      .map { id ->
        try {
          networkRepository.activateWeatherTalkTopic(id)
        } catch (e: Exception) {
          errorReporter.report(e)
          return
        }
      }
      .flatten()
      .mapNotNull { it.topic }
      .toSet()

    // The swap happens only after every area request has succeeded, so subscriptions are never
    // half-replaced by a failed request.
    val currentTopics = pushSettingsRepository.pushWeatherTalkTopics
    currentTopics.forEach {
      pushManager.unsubscribeFromTopic(it)
    }
    responseTopics.forEach {
      pushManager.subscribeToTopic(it)
    }
    pushSettingsRepository.pushWeatherTalkTopics = responseTopics
  }

  /**
   * A null event means this destination has nothing to track. When tracking is already enabled,
   * the event is sent at once. Otherwise consents are refreshed in the background, and the event
   * is sent only if that result has analytics opt-in.
   */
  private fun trackEvent(data: NotificationData) {
    AppLogger.logger.tag("Notification").debug("Tracking push event: $data")
    val event = AnalyticsEvent.PushNotifications.fromPush(data.destination, notificationTitle = data.title.orEmpty())
    if (event == null) return

    val trackingEnabled = analyticsRepository.isTrackingEnabled()
    AppLogger.logger.tag("Notification").debug("Tracking isEnabled: $trackingEnabled")
    if (trackingEnabled) {
      analyticsRepository.trackEvent(event)
      AppLogger.logger.tag("Notification").debug("Tracking sent")
    } else {
      // Runs on the injected scope, so onPushReceived returns before consent is resolved; failures
      // are logged and reported, not thrown.
      scope.launch {
        try {
          val consent = updateUserConsentsConfigurationUseCase.execute()
          AppLogger.logger.tag("Notification").debug("Tracking consent: $consent")
          if (consent.hasAnalyticsOptIn) {
            analyticsRepository.trackEvent(event)
            AppLogger.logger.tag("Notification").debug("Tracking sent")
          }
        } catch (e: Exception) {
          AppLogger.logger.tag("Notification").error(e, "Failed to track push event")
          errorReporter.report(e)
        }
      }
    }
  }

  fun areNotificationsEnabled(): Boolean {
    return NotificationManagerCompat.from(androidContext).areNotificationsEnabled()
  }

  fun createChannels() {
    // Channels exist only from API 26; older versions ignore the channel id passed to the builder.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
    fun createChannel(id: String, name: String, importance: Int) = NotificationChannel(id, name, importance)
    val today = createChannel(CHANNEL_ID_TODAY, resourcesProvider.getString(R.string.notification_channel_name_today), NotificationManager.IMPORTANCE_HIGH)
    val warnings = createChannel(CHANNEL_ID_WARNINGS, resourcesProvider.getString(R.string.notification_channel_name_warnings), NotificationManager.IMPORTANCE_HIGH)
    val weatherTalk = createChannel(CHANNEL_ID_WEATHER_TALK, resourcesProvider.getString(R.string.notification_channel_name_weather_talk), NotificationManager.IMPORTANCE_HIGH)
    val foregroundService = createChannel(CHANNEL_ID_FOREGROUND_SERVICE, resourcesProvider.getString(R.string.notification_channel_name_foreground_service), NotificationManager.IMPORTANCE_LOW)
    with(notificationManager) {
      // Drop the stale warnings channel before (re)creating the current ones
      deleteNotificationChannel(STALE_CHANNEL_ID_WARNINGS)
      createNotificationChannel(today)
      createNotificationChannel(warnings)
      createNotificationChannel(weatherTalk)
      createNotificationChannel(foregroundService)
    }
  }

  /**
   * The test channel needs API 26, but the topic subscription happens on every version.
   */
  fun createTestSetup() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val test = NotificationChannel(
        CHANNEL_ID_TEST,
        resourcesProvider.getString(R.string.notification_channel_name_test),
        NotificationManager.IMPORTANCE_HIGH
      )
      notificationManager.createNotificationChannel(test)
    }
    pushManager.subscribeToTopic(testTopic)
  }

  /**
   * Order of checks matters. A place outside Sweden yields null even when notifications are off.
   * If notifications are off, Disabled. Otherwise, for example, selected id "A" with previous id
   * "B" gives Reminder carrying the previous place's value as text, while equal ids or no previous
   * place give null.
   */
  fun getPushReminder(selectedPlace: PlaceSelection.Selected, previousPlace: PlaceSelection.Previous?): PushReminder? {
    val swedishPlace = selectedPlace.countryCode == localeProvider.swedishCountryCode
    val pushEnabled = areNotificationsEnabled()
    return when {
      !swedishPlace -> null
      !pushEnabled -> PushReminder.Disabled
      previousPlace != null && selectedPlace.id != previousPlace.id -> PushReminder.Reminder(previousPlace.value.toString())
      else -> null
    }
  }

  fun onPushReceived(context: Context, notificationData: NotificationData) {
    val category = notificationData.destination
    // Error payloads are only reported, never shown or tracked.
    if (category is NotificationData.Category.Error) {
      errorReporter.report(category.throwable)
      return
    }

    // Titles passed to the launch intents are cut to 180 characters. Today, Warning and
    // StandardPage pass an empty string for a null title, while ForecastDays and
    // InternalFunctionality pass it through as null.
    val (intent: PendingIntent?, channelId: String) = when (category) {
      is NotificationData.Category.Today -> {
        MainLaunchArgs.IntentFactory.createPushPendingIntentWithType(context, category.placeId, MainPushType.Today, notificationData.title?.take(180).orEmpty()) to CHANNEL_ID_TODAY
      }
      is NotificationData.Category.Warning -> {
        WarningsIndexLaunchArgs(SourceArgs.FromPush(notificationData.title?.take(180).orEmpty(), AnalyticsEvent.PushNotifications.PushCategory.WARNING)).createPendingIntent(context) to CHANNEL_ID_WARNINGS
      }
      // Matched by equality, not type, and it opens the stored push place rather than one taken
      // from the message.
      NotificationData.Category.WeatherTalk.ForecastDays -> {
        MainLaunchArgs.IntentFactory.createPushPendingIntentWithType(context, pushSettingsRepository.pushPlaceId, MainPushType.WeatherTalkForecastDays, notificationData.title?.take(180)) to CHANNEL_ID_WEATHER_TALK
      }
      is NotificationData.Category.WeatherTalk.InternalFunctionality -> {
        internalLinkManager.pendingIntent(context, category.args.viewType, notificationData.title?.take(180)) to CHANNEL_ID_WEATHER_TALK
      }
      is NotificationData.Category.WeatherTalk.StandardPage -> {
        ArticleLaunchArgs(category.url, SourceArgs.FromPush(notificationData.title?.take(180).orEmpty())).createPendingIntent(context) to CHANNEL_ID_WEATHER_TALK
      }
      is NotificationData.Category.Test -> {
        // The prefix is added before truncation, so "TEST: " counts toward the 180 characters, and
        // a null title becomes "TEST: null".
        MainLaunchArgs.IntentFactory.createPushPendingIntentWithType(context, category.placeId, MainPushType.Test, "TEST: ${notificationData.title}".take(180)) to CHANNEL_ID_TEST
      }
      is NotificationData.Category.Error -> {
        // Unreachable after the early return; the branch keeps the when exhaustive so it can yield
        // a value.
        throw IllegalArgumentException() // We have an early exit for Category.Error
      }
    }


    showNotification(
      context,
      notificationData.title,
      notificationData.text,
      channelId,
      intent
    )

    // Tracking runs after posting, so a failure inside trackEvent's synchronous part would still
    // leave the notification shown.
    trackEvent(notificationData)
  }

  /**
   * Switches to the io dispatcher, then uses the stored place's warning and talk areas. The
   * resubscription date is saved only when the place is found. A missing place is reported and
   * changes nothing, and the weather activation result is discarded.
   */
  suspend fun resubscribePlaceForPush(placeId: String) {
    withContext(dispatcherProvider.io) {
      placeRepository.getPlaceById(placeId)?.let { place ->
        subscribePlaceForPush(place.id, place.warningAreas, place.areasIds)
        pushSettingsRepository.pushResubscriptionDate = timeProvider.nowDateString()
      } ?: errorReporter.report(PlaceRepositoryContract.MissingPlaceException("Place with id=$placeId not found."))
    }
  }

  /**
   * True only when setup is incomplete, the default prompt has not been shown yet, and the system
   * allows notifications.
   */
  fun shouldSearchNewPushPlace(): Boolean = !pushSettingsRepository.hasCorrectPushSetup() && !pushSettingsRepository.wasDefaultPushPromptDisplayed() && areNotificationsEnabled()

  /**
   * Warnings first, then weather talk, then daily weather. A weather-talk failure returns quietly
   * inside its helper, so the daily weather step still runs. The result is that step's activation
   * response, or null.
   */
  suspend fun subscribePlaceForPush(placeId: String, warningAreaIds: List<String>, talkAreaIds: List<String>): PushActivationWeather? {
    subscribeWarningPush(warningAreaIds)
    subscribeWeatherTalkPush(talkAreaIds)
    return subscribeWeatherPush(placeId)
  }

  companion object {
    /**
     * Channel ids are kept by the system once created. STALE_CHANNEL_ID_WARNINGS is only ever
     * deleted, and the foreground service id is the only one visible outside this class.
     */
    private const val CHANNEL_ID_TODAY = "today channel"
    private const val CHANNEL_ID_WARNINGS = "weather warnings channel"
    private const val STALE_CHANNEL_ID_WARNINGS = "warnings channel"
    private const val CHANNEL_ID_WEATHER_TALK = "weather talk channel"
    const val CHANNEL_ID_FOREGROUND_SERVICE = "foreground service channel"
    private const val CHANNEL_ID_TEST = "test channel"
  }
}
