package app.deeplink

import app.userflow.UserFlow

interface DeepLinkResolver {
    fun findPlace(url: String): DeepLinkPlaceData?
    fun matchesPlace(url: String, place: DeepLinkPlaceData) : Boolean

    suspend fun resolveDeepLink(url: String) : UserFlow.DeepLink?

    fun isSupportedLink(url: String): Boolean
    fun buildDeepLink(base: String, path: String): String

    data class DeepLinkPlaceData(
        val placeName: String,
        val region: String,
        val country: String
    )
}
