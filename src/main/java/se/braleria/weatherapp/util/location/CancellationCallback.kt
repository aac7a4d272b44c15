/*
 * Handles cancellation of a location request by logging the optional cause and calling cancel on
 * the CancellationTokenSource it was given.
 */
package se.braleria.weatherapp.util.location

import com.google.android.gms.tasks.CancellationTokenSource
import timber.log.Timber

internal class CancellationCallback(
    private val cancellationTokenSource: CancellationTokenSource,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        onCancelled(cause)
    }

    private fun onCancelled(cause: Throwable?) {
        Timber.tag("Location").d("Requesting current location 1... CANCELED $cause")

        cancellationTokenSource.cancel()
    }
}
