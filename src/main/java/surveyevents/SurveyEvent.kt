package surveyevents

/** An event that may start an in-app survey, named as the survey service's targeting knows it. */
sealed interface SurveyEvent {
    data class Named(val name: String) : SurveyEvent
}
