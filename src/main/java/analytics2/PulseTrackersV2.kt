package analytics2

import kotlinx.coroutines.flow.Flow
import se.braleria.weatherapp.util.analytics.pulse.article.ArticleEvent

/** What the app asks of the Pulse tracker, each part behind its own contract. */
object PulseTrackersV2 {
    interface PulseIdTracker {
        fun getEnvironmentId(): Flow<String?>

        fun getLatestXandrPpIds(): XandrPpIds

        fun observeXandrPpIds(): Flow<XandrPpIds?>
    }

    data class XandrPpIds(val ppId1: String, val ppId2: String)

    interface PulseFormatter {
        fun formatArticleSdrnId(id: String): String
    }

    interface PulseLaunchTracker {
        fun trackLaunch()
    }

    interface ArticleTracker {
        fun trackView(data: ArticleEvent.View)

        fun trackDuration(data: ArticleEvent.Duration)

        fun trackClick(data: ArticleEvent.Click)
    }

    /** The FA screen names of the forecast start page's tabs: their elements belong to that page. */
    object ElementRegistryHolder {
        fun names(): Set<String> = setOf(
            analytics.Screen.ForecastDays().name,
            analytics.Screen.ForecastHours().name,
            analytics.Screen.ForecastCombo().name,
        )
    }
}
