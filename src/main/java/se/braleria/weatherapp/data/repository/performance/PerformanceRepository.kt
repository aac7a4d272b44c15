/*
 * Starts named Firebase Performance traces from typed parameters and returns a wrapper whose stop
 * ends that same trace. Attributes are put on the trace before it starts. Any exception while
 * creating or starting the trace is logged and gives a null result, so callers must handle a
 * missing trace. Stopping also logs errors instead of throwing them.
 */
package se.braleria.weatherapp.data.repository.performance

import android.annotation.SuppressLint
import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance
import logging.AppLogger

class PerformanceRepository : PerformanceRepositoryContract.Repository {

    companion object {
        private const val TAG = "PerformanceRepository"
    }

    override fun startTrace(params: PerformanceRepositoryContract.TraceParams): PerformanceRepositoryContract.PerformanceTrace? {
        return try {
            val trace = Firebase.performance.newTrace(params.name)
            params.toAttributeMap().forEach { (key, value) ->
                trace.putAttribute(key, value)
            }
            trace.start()
            AppLogger.logger(TAG).info("Trace ${params.name} has just started.")
            // The wrapper keeps the started Trace, so a later stop call ends exactly this
            // instance.
            FirebaseTrace(trace)
        } catch (e: Exception) {
            AppLogger.logger(TAG).error(e)
            return null
        }
    }

    data class FirebaseTrace(private val trace: Trace) : PerformanceRepositoryContract.PerformanceTrace() {
        @SuppressLint("VisibleForTests")
        override fun stop() {
            return try {
                trace.stop()
                AppLogger.logger(TAG).info("Trace ${trace.name} has been stopped.")
            } catch (e: Exception) {
                AppLogger.logger(TAG).error(e)
            }
        }
    }
}
