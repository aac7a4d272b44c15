package app.timeunit

// The forecast has no place: location permission is missing.
object LocationPermissionDeniedError : Exception("Location permission denied")

// The forecast has no place: the device gave no location and nothing was stored.
object LocationUnavailableError : Exception("Location unavailable")
