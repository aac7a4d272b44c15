/*
 * Declares how deep link URLs are checked, matched to places, built and resolved into a user flow,
 * plus a nested record of place name, region and country.
 */
package app.deeplink

import app.userflow.UserFlow

interface DeepLinkResolver {
    fun findPlace(url: String): DeepLinkPlaceData
    fun matchesPlace(url: String, deepLinkPath: DeepLinkPath) : Boolean

    suspend fun resolveDeepLink(rawUrl: String) : UserFlow

    fun isSupportedLink(url: String): Boolean
    fun buildDeepLink(url: String, key: String): String?

    data class DeepLinkPlaceData(
        val placeName: String,
        val region: String,
        val country: String
    )
}
