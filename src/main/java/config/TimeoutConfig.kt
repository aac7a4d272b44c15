package config

/**
 * Timeouts, in milliseconds, for the app's OkHttp clients (written from its callers in
 * data/di/ApiModule.kt).
 */
object TimeoutConfig {
    fun connectTimeout(): Long = 15_000L

    fun readTimeout(): Long = 30_000L

    fun writeTimeout(): Long = 30_000L
}
