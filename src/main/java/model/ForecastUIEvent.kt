package model

import analytics.Screen

// One-off events of the forecast screen's view model for MainActivity.
sealed interface ForecastUIEvent {
    data class ShowSampleSurvey(val screen: Screen) : ForecastUIEvent
    data class ContentBoxEvent(val eventCode: Int) : ForecastUIEvent
    data object LocationPermissionDenied : ForecastUIEvent
    data class LocationResolutionRequired(val exception: Exception) : ForecastUIEvent
    data object ShowNotificationPrompt : ForecastUIEvent
    data object ShowInAppReviewPrompt : ForecastUIEvent
}
