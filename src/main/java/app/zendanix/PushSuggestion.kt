/*
 * Pairs the push place in use with the place suggested instead.
 */
package app.zendanix

import app.place.Place

data class PushSuggestion(
    val currentPushPlace: Place,
    val newPushPlace: Place,
)
