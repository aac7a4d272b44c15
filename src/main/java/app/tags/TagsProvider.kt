package app.tags

import android.content.Context

/** Audience tags that become ad keywords, empty while tracking is off. */
interface TagsProvider {
    fun setTrackingEnabled(enabled: Boolean)

    fun initialize(context: Context)

    val seTags: List<String>
    val otherTags: List<String>
    val allTags: List<String>
    val weTags: List<String>
}
