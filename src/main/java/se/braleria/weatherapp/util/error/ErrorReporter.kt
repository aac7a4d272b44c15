/*
 * Reports errors to the app log and to Firebase Crashlytics. report turns Retrofit HttpExceptions
 * into a network error through toNetworkError and logs every throwable. It then stops before
 * Crashlytics for cancellations and connection-level failures, and otherwise attaches any metadata
 * as custom keys before recording. The setCustomKey overloads and addCustomLogMessage write each
 * value both to the app log and to the shared Crashlytics instance.
 */
package se.braleria.weatherapp.util.error

import logging.AppLogger
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLPeerUnverifiedException
import org.koin.core.annotation.Single
import retrofit2.HttpException
import se.braleria.weatherapp.data.network.toNetworkError

@Single
data class ErrorReporter(
    private val firebaseCrashlytics: FirebaseCrashlytics
) {

    fun report(throwable: Throwable, metadata: Map<String, String>? = null) {
        val exception = when (throwable) {
            is HttpException -> throwable.toNetworkError()
            else -> throwable
        }

        AppLogger.logException(exception)

        // The filter checks the original throwable rather than the converted one, so these cases
        // are logged locally but never recorded in Crashlytics.
        when (throwable) {
            is CancellationException,
            is UnknownHostException,
            is SocketTimeoutException,
            is java.net.ConnectException,
            is SSLPeerUnverifiedException -> return
        }

        if (metadata != null) {
            // Each metadata entry becomes a string custom key. Because setCustomKeys works on the
            // shared instance, these keys stay set for later reports too. An empty map still
            // records, just with no keys added.
            val crashlyticsValues: CustomKeysAndValues = with(CustomKeysAndValues.Builder()) {
                metadata.forEach {
                    this.putString(it.key, it.value)
                }
                this
            }.build()
            // firebase-crashlytics 19.3.0 has no recordException(Throwable, CustomKeysAndValues)
            firebaseCrashlytics.setCustomKeys(crashlyticsValues)
            firebaseCrashlytics.recordException(exception)
        } else {
            firebaseCrashlytics.recordException(exception)
        }
    }

    /**
     * Each overload logs the pair first and then sets it on Crashlytics, where it stays until
     * overwritten.
     */
    fun setCustomKey(name: String, value: String) {
        AppLogger.log("setCustomKey $name=$value")
        firebaseCrashlytics.setCustomKey(name, value)
    }

    fun setCustomKey(name: String, value: Int) {
        AppLogger.log("setCustomKey $name=$value")
        firebaseCrashlytics.setCustomKey(name, value)
    }

    fun setCustomKey(name: String, value: Long) {
        AppLogger.log("setCustomKey $name=$value")
        firebaseCrashlytics.setCustomKey(name, value)
    }

    fun addCustomLogMessage(message: String) {
        AppLogger.log(message)
        firebaseCrashlytics.log(message)
    }
}
