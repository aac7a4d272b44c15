/*
 * Supplies the string keys for tracker configuration settings, each paired with a default value,
 * and builds a mutable map that pre-fills ten of those keys with their defaults. The constants
 * live in the companion object, so they can be read without an instance, and `createDefault` is
 * also exposed to Java as a static method. Callers are expected to take the returned map and
 * overwrite entries with their own settings.
 */
package com.oblera.pulse.tracker.environment

import java.util.HashMap

class ConfigurationOptions {
    companion object {

        /**
         * The three URL defaults are null, so the default map contains these keys with null
         * values: `containsKey` is true for them while `get` returns null.
         */
        const val CIS_URL = "cis_url"
        val CIS_URL_VALUE: String? = null

        const val DATA_COLLECTOR_URL = "data_collector_url"
        val DATA_COLLECTOR_URL_VALUE: String? = null

        const val CONFIGURATION_URL = "configuration_url"
        val CONFIGURATION_URL_VALUE: String? = null

        const val CONFIGURATION_NAME = "configuration_name"
        const val CONFIGURATION_NAME_VALUE = "default"

        const val DATABASE_NAME = "database_name"
        const val DATABASE_NAME_VALUE = "PulseDatabase"

        const val ENABLE_HTTP_LOGGING = "enable_http_logging"
        const val ENABLE_HTTP_LOGGING_VALUE = false

        const val INTERVAL_BETWEEN_DISPATCHES = "interval_between_dispatches"
        /**
         * Stored as a Long so it goes into the `Any?` map boxed as `java.lang.Long`; readers that
         * cast the value to Long rely on this.
         */
        const val INTERVAL_BETWEEN_DISPATCHES_VALUE = 120000L

        const val ENABLE_ADVANCED_TESTING = "enable_advanced_testing"
        const val ENABLE_ADVANCED_TESTING_VALUE = false

        const val NETWORK_BACKOFF_BASE_DELAY = "network_backoff_base_delay"
        const val NETWORK_BACKOFF_BASE_DELAY_VALUE = 20000L

        const val NETWORK_BACKOFF_ADD_JITTER = "network_backoff_add_jitter"
        const val NETWORK_BACKOFF_ADD_JITTER_VALUE = true

        const val PREPARATION_DELAY = "preparation_delay"
        const val PREPARATION_DELAY_VALUE = 30000L

        @JvmStatic
        fun createDefault(): MutableMap<String, Any?> {
            return HashMap<String, Any?>().apply {
                put(ENABLE_HTTP_LOGGING, ENABLE_HTTP_LOGGING_VALUE)
                put(INTERVAL_BETWEEN_DISPATCHES, INTERVAL_BETWEEN_DISPATCHES_VALUE)
                put(CIS_URL, CIS_URL_VALUE)
                put(DATA_COLLECTOR_URL, DATA_COLLECTOR_URL_VALUE)
                put(CONFIGURATION_URL, CONFIGURATION_URL_VALUE)
                put(CONFIGURATION_NAME, CONFIGURATION_NAME_VALUE)
                put(DATABASE_NAME, DATABASE_NAME_VALUE)
                put(ENABLE_ADVANCED_TESTING, ENABLE_ADVANCED_TESTING_VALUE)
                put(NETWORK_BACKOFF_BASE_DELAY, NETWORK_BACKOFF_BASE_DELAY_VALUE)
                put(NETWORK_BACKOFF_ADD_JITTER, NETWORK_BACKOFF_ADD_JITTER_VALUE)
            }
        }
    }
}
