/*
 * Picks the screen flow the app starts in from an optional launch URI and intent extras. With no
 * URI, or when handling the URI throws, it falls back to onboarding checks: push-enable onboarding
 * first, then a push suggestion, otherwise the main flow. With a URI it resolves the deep link,
 * records analytics for deep link clicks and widget opens, and may show a survey preview before
 * returning the resolved flow. The push suggestion compares the last weather place with the stored
 * push place and needs a matching country code and enough recent visits.
 */
package se.braleria.weatherapp.ui.splash

import android.net.Uri
import android.os.Bundle
import analytics.AnalyticsEvent
import analytics.ArticleDeepLink
import analytics.ArticlesDeepLink
import analytics.Maps
import analytics.StartDeepLink
import app.deeplink.DeepLinkResolver
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import kotlinx.coroutines.coroutineScope
import se.braleria.weatherapp.util.locale.LocaleProvider as LocaleProvider2
import logging.AppLogger
import se.braleria.weatherapp.util.onboarding.OnboardingManager
import org.koin.core.annotation.Factory
import app.prefs.ConsentRepository2
import app.zendanix.PushSuggestion
import se.braleria.weatherapp.data.cache.CacheContract
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import survey.SurveyService
import app.timeunit.TimeScale
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.userflow.UserFlow

@Factory
class SplashUseCase(
    private val onboardingManager: OnboardingManager,
    private val deepLinksManager: DeepLinkResolver,
    private val analyticsRepository: AnalyticsRepository2,
    private val placeRepository: PlaceRepositoryContract.Repository,
    private val cacheRepository: CacheContract.Repository,
    private val weatherRepository: WeatherRepositoryContract.Repository,
    private val pushSettingsRepository: ConsentRepository2,
    private val localeProvider: LocaleProvider2,
    private val errorReporter: ErrorReporter2,
    private val splashTimeProvider: SplashTimeProvider,
    private val surveyService: SurveyService,
) {
    /**
     * The resolved flow is returned even when it is not a DeepLink, but only DeepLink results are
     * tracked. An exception from resolving or tracking is reported and replaced by the onboarding
     * fallback.
     */
    suspend fun getUserFlow(startupUri: Uri?, intentExtras: Bundle? = null): UserFlow =
        if (startupUri == null) {
            onboardingOrMain()
        } else {
            try {
                val deepLinkPath = startupUri.toString()
                val deepLink = deepLinksManager.resolveDeepLink(deepLinkPath)
                if (deepLink is UserFlow.DeepLink) trackDeepLinkClick(deepLink)

                // Missing extras or a missing "source" key both give an empty string, which
                // trackOpenFromSource ignores.
                val source = intentExtras?.getString("source").orEmpty()
                trackOpenFromSource(source)

                // The survey preview catches and logs its own errors, so a failure there never
                // causes the fallback flow.
                handleSurveyPreview(deepLinkPath)
                deepLink
            } catch (e: Exception) {
                errorReporter.report(e)
                onboardingOrMain()
            }
        }

    /**
     * The when is used as a value, so every DeepLink case must have a branch and a new subtype
     * will not compile until it is named here.
     */
    private fun trackDeepLinkClick(deepLink: UserFlow.DeepLink) {
        val pageName =
            when (deepLink) {
                is UserFlow.DeepLink.Start -> StartDeepLink.INSTANCE.name
                is UserFlow.DeepLink.Forecast -> {
                    // Each of the three TimeScale pages gets its own page name, so forecast clicks
                    // are split by view.
                    when (deepLink.page) {
                        TimeScale.Days -> "forecast days"
                        TimeScale.Hours -> "forecast hours"
                        TimeScale.Combo -> "forecast combo"
                    }
                }

                is UserFlow.DeepLink.Maps -> Maps(deepLink.mapTypeUrl).name
                is UserFlow.DeepLink.SkiIndex -> "ski index"
                is UserFlow.DeepLink.SkiPlace -> "ski details"
                is UserFlow.DeepLink.SkiMountainValley -> "ski mountain & valley"
                is UserFlow.DeepLink.TravelDetail -> "travel details"
                is UserFlow.DeepLink.SwimIndex -> "swim index"
                is UserFlow.DeepLink.TravelIndex -> "travel index"
                is UserFlow.DeepLink.PollenIndex -> "pollen index"
                is UserFlow.DeepLink.Article -> ArticleDeepLink.INSTANCE.name
                is UserFlow.DeepLink.Articles -> ArticlesDeepLink.INSTANCE.name
                is UserFlow.DeepLink.WarningsIndex -> "warnings index"
                is UserFlow.DeepLink.WarningsIndexSelected -> "warnings index selected"
                is UserFlow.DeepLink.WarningsDetails -> "warnings place"
                // Subscriptions is matched by equality, without is, because it is a single object
                // rather than a class.
                UserFlow.DeepLink.Subscriptions -> "subscription_more_menu"
                is UserFlow.DeepLink.GolfIndex -> "golf index"
                is UserFlow.DeepLink.GolfPlace -> "golf details"
                is UserFlow.DeepLink.SwimPlace -> "swim details"
                is UserFlow.DeepLink.SwimReports -> "swim water temperature reports"
                is UserFlow.DeepLink.PollenDetails -> "pollen details from index"
            }
        analyticsRepository.trackEvent(AnalyticsEvent.DeepLinkUrlClick(pageName))
    }

    /**
     * Only "widget" sends an event; any other non-empty source is logged as a warning and not
     * tracked.
     */
    private fun trackOpenFromSource(source: String) {
        if (source.isEmpty()) return
        if (source == "widget") {
            analyticsRepository.trackEvent(AnalyticsEvent.WidgetClicked)
        } else {
            AppLogger.tag(TAG).warn("Unknown source to track: $source")
        }
    }

    /**
     * The checks run in order, so push-enable onboarding wins when both onboarding checks are
     * true.
     */
    private suspend fun onboardingOrMain(): UserFlow =
        when {
            onboardingManager.shouldShowPushEnableOnboarding() -> UserFlow.PushEnableOnboarding

            onboardingManager.shouldShowPushSuggestionOnboarding() -> {
                pushSuggestion()
            }

            else -> {
                UserFlow.Main
            }
        }

    private suspend fun pushSuggestion(): UserFlow =
        coroutineScope {
            // A failure to read the last weather place becomes null and leads to Main. The later
            // repository calls are not wrapped, so their exceptions leave getUserFlow, even when
            // it was called from the catch block.
            val currentPlaceData =
                runCatching {
                    val currentPlace = weatherRepository.getLastWeatherPlace()
                    currentPlace?.placeId
                }.getOrNull()
            val newPlaceData = pushSettingsRepository.getPushPlaceId()
            if (currentPlaceData == null || newPlaceData == null) return@coroutineScope UserFlow.Main

            // If either place id is not found, the flow is Main.
            val currentPlace = placeRepository.getPlaceById(currentPlaceData) ?: return@coroutineScope UserFlow.Main
            val newPlace = placeRepository.getPlaceById(newPlaceData) ?: return@coroutineScope UserFlow.Main
            // Only the current place's country is checked, not the push place's.
            val isSwedish = currentPlace.countryCode == localeProvider.swedishCountryCode
            // A null count is treated as 0. For example, null gives 0 < 10 and leads to Main,
            // while 10 gives a suggestion.
            val currentPlaceViews =
                cacheRepository.countVisitsSinceDate(
                    currentPlace.id,
                    splashTimeProvider.getMillisForPushSuggestionCountingWindow(),
                )

            // Suggest push for the current place once it has been visited at least 10 times in the window
            if (isSwedish && (currentPlaceViews ?: 0L) >= 10L) {
                // The push place is passed first and the current place second.
                UserFlow.PushSuggestionOnboarding(PushSuggestion(newPlace, currentPlace))
            } else {
                UserFlow.Main
            }
        }

    private fun handleSurveyPreview(deepLinkPath: String) {
        try {
            // The path is rebuilt with "iterate_preview"; only a non-null result is shown as a
            // survey.
            deepLinksManager.buildDeepLink(deepLinkPath, "iterate_preview")?.let { previewDeepLink ->
                surveyService.show(previewDeepLink)
            }
        } catch (e: Exception) {
            AppLogger.tag(TAG).error(e)
        }
    }

    companion object {
        /**
         * Tag shared by the warning and error logs above.
         */
        private const val TAG = "SplashUseCase"
    }
}
