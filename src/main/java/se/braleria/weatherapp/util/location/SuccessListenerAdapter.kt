/*
 * Wraps a Kotlin function as an OnSuccessListener and hands each success result straight to it.
 */
package se.braleria.weatherapp.util.location

import com.google.android.gms.tasks.OnSuccessListener

internal class SuccessListenerAdapter<T>(
    private val function: (T) -> Unit,
) : OnSuccessListener<T> {
    override fun onSuccess(result: T) {
        function.invoke(result)
    }
}
