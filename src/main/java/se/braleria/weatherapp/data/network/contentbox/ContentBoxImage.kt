/*
 * Holds a content-box image URL that Gson reads from the JSON field "secure_url"; the URL may be
 * null.
 */
package se.braleria.weatherapp.data.network.contentbox

import com.google.gson.annotations.SerializedName

data class ContentBoxImage(
    @SerializedName("secure_url") val secureUrl: String?,
)
