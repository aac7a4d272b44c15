/*
 * Passes every uncaught coroutine exception to the error reporter, with no metadata.
 */
package se.braleria.weatherapp.util.error

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import org.koin.core.annotation.Single
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2

@Single(binds = [CoroutineExceptionHandler::class])
class SimpleExceptionHandler(private val errorReporter: ErrorReporter2): CoroutineExceptionHandler {

    /**
     * Returns the CoroutineExceptionHandler companion key, so the coroutine context finds this
     * handler under the standard handler key.
     */
    override val key: CoroutineContext.Key<*>
        get() = CoroutineExceptionHandler

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        errorReporter.report(exception)
    }
}
