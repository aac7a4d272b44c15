package se.braleria.weatherapp.util.location

import timber.log.Timber

internal class SyncCancellationCallback(
    private val repository: LocationRepository,
    private val syncCallback: SyncLocationCallback,
) : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        onSyncCancelled(p1)
    }

    private fun onSyncCancelled(p1: Throwable?) {
        Timber.tag("Location").d("Syncing current location... CANCELED $p1")

        repository.fusedLocationClient.removeLocationUpdates(syncCallback)
    }
}
