package golf.changeplace.model

/** One-shot events of a change-location sheet: ask for location access, or a location was saved. */
sealed interface GolfLocationEvent {
    data object RequestLocationPermission : GolfLocationEvent
    data object LocationSaved : GolfLocationEvent
}
