package app.zendanix

import app.place.Place

data class ZendaNix(
    val currentPushPlace: Place,
    val newPushPlace: Place,
)
