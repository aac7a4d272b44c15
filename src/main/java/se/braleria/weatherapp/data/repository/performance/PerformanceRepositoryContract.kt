/*
 * Declares the trace contract: typed parameters that supply a trace name and string attributes, a
 * handle for stopping a started trace, and a repository that starts a trace or returns null.
 */
package se.braleria.weatherapp.data.repository.performance

class PerformanceRepositoryContract {
    sealed class TraceParams(val name: String) {
        abstract fun toAttributeMap(): Map<String, String>

        /**
         * The flag is stored as the text "true" or "false" because every attribute value is a
         * string.
         */
        data class GetCurrentLocationTrace(val forceRefresh: Boolean) : TraceParams("get_current_location") {
            override fun toAttributeMap(): Map<String, String> =
                mapOf("forceRefresh" to if (forceRefresh) "true" else "false")
        }

        data class GetAdTrace(val placementName: String) : TraceParams("get_ad") {
            override fun toAttributeMap(): Map<String, String> =
                mapOf("placementName" to placementName)
        }
    }

    abstract class PerformanceTrace {
        abstract fun stop()
    }

    interface Repository {
        fun startTrace(params: TraceParams): PerformanceTrace?
    }
}
