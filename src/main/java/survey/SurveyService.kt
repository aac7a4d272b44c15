package survey

import androidx.fragment.app.FragmentManager
import logging.AppLogger
import surveyevents.SurveyEvent

/**
 * The app's wrapper of the in-app survey SDK: screens send their survey events, and the splash
 * passes a survey preview deep link. No survey SDK is bundled in this build, so a survey is
 * requested and logged but none is shown.
 */
class SurveyService {

    fun show(previewDeepLink: String) {
        AppLogger.tag(TAG).log("Survey preview requested: $previewDeepLink")
    }

    fun trigger(event: SurveyEvent, fragmentManager: FragmentManager) {
        AppLogger.tag(TAG).log("Survey event: $event")
    }

    fun show(event: SurveyEvent, fragmentManager: FragmentManager) = trigger(event, fragmentManager)

    private companion object {
        const val TAG = "SurveyService"
    }
}
