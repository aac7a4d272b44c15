/*
 * Implements X509TrustManager so that checkClientTrusted and checkServerTrusted return without
 * throwing for any chain and authType, and getAcceptedIssuers reports an empty array; the lint
 * suppressions silence Android's checks on these overrides.
 */
package se.braleria.weatherapp.data.di

import android.annotation.SuppressLint
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

@SuppressLint("CustomX509TrustManager")
internal class TrustAllTrustManager : X509TrustManager {

    @SuppressLint("TrustAllX509TrustManager")
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String?) = Unit

    @SuppressLint("TrustAllX509TrustManager")
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String?) = Unit

    override fun getAcceptedIssuers() = arrayOf<X509Certificate>()
}
