package se.braleria.weatherapp.util.location

import com.google.android.gms.tasks.CancellationTokenSource
import timber.log.Timber

internal class CancellationCallback(
    private val cancellationTokenSource: CancellationTokenSource,
) : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        onCancelled(p1)
    }

    private fun onCancelled(p1: Throwable?) {
        Timber.tag("Location").d("Requesting current location 1... CANCELED $p1")

        cancellationTokenSource.cancel()
    }
}
