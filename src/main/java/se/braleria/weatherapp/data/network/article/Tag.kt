/*
 * Gson model that pairs a tag, read from JSON key tag, with an optional count.
 */
package se.braleria.weatherapp.data.network.article

import com.google.gson.annotations.SerializedName

data class Tag(
    @SerializedName("tag")
    val articleTag: ArticleTag?,
    val count: Int?,
)
