package se.braleria.weatherapp.data.network

import android.content.Context
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the app's client headers to every request: a User-Agent naming the app and its version and,
 * for each auth header set it is given, that set's client header. Clients for other parties' hosts
 * pass an empty list. Written from its callers in data/di/ApiModule.kt.
 */
class HeaderInterceptor(
    private val context: Context,
    private val authHeaders: List<AuthHeadersConfig> = AuthHeadersConfig.entries
) : Interceptor {

    enum class AuthHeadersConfig(val headerName: String) {
        NEW_API("X-Client-Id")
    }

    private val userAgent: String by lazy {
        val version = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull()
        "${context.packageName}/${version ?: "0"} (Android ${Build.VERSION.RELEASE})"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder().header("User-Agent", userAgent)
        authHeaders.forEach { builder.header(it.headerName, context.packageName) }
        return chain.proceed(builder.build())
    }
}
