/*
 * Caches a list of tag strings from qa.b_2 and serves it split by prefix. initialize sets up the
 * store with the token and installs a callback: a success replaces the list from the map, and an
 * error reloads the stored tags. It then seeds the list from stored tags before finishing setup.
 * Every tag getter returns an empty list while tracking is off, which is the default, so
 * setTrackingEnabled(true) must be called before any tags are visible.
 */
package app.tags

import android.content.Context
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import logging.AppLogger

class GlimrTagsProvider(
    private val token: String,
    private val errorReporter: ErrorReporter2
) : TagsProvider {

    private var trackingEnabled: Boolean = false

    /**
     * The list is always replaced as a whole, never changed in place.
     */
    private var tags = emptyList<String>()

    private val tagStore: qa.b_2 = qa.b_2.m()
    private val tagFilter: TagFilter =
        TagFilter()

    override fun setTrackingEnabled(enabled: Boolean) {
        trackingEnabled = enabled
    }

    override fun initialize(context: Context) {
        AppLogger.tag("GlimrTagsProvider").log("Setup...")
        tagStore.n(context, token)
        tagStore.u(2)
        tagStore.v(object : qa.a_2 {
            override fun a(map: HashMap<String, String>) {
                AppLogger.tag("GlimrTagsProvider").log("Tags updated: $map")
                tags = qa.b_2.mapToArrayList(map)
            }

            override fun b(i: Int, s: String) {
                AppLogger.tag("GlimrTagsProvider").log("Tags error: $i $s")
                onTagsUpdateFailed(TagsUpdateException(i, s))
            }
        })
        // Seeds from stored tags so the getters have data before any callback arrives; with
        // nothing stored, the list is empty.
        tags = loadTags() ?: emptyList()
        tagStore.l()
    }

    /**
     * For example, ["glgc_se_a", "glwe_b", "x"] gives seTags ["glgc_se_a"], weTags ["glwe_b"] and
     * otherTags ["x"].
     */
    override val seTags: List<String>
        get() {
            return if (!trackingEnabled) {
                emptyList()
            } else {
                return tagFilter.filterSeTags(this.tags)
            }
        }

    override val otherTags: List<String>
        get() {
            return if (!trackingEnabled) {
                emptyList()
            } else {
                return tagFilter.filterOtherTags(this.tags)
            }
        }

    /**
     * Unfiltered, but still empty while tracking is off.
     */
    override val allTags: List<String>
        get() {
            return if (!trackingEnabled) {
                emptyList()
            } else {
                return tags
            }
        }

    override val weTags: List<String>
        get() {
            return if (!trackingEnabled) {
                emptyList()
            } else {
                return tagFilter.filterWeTags(this.tags)
            }
        }

    private fun loadTags(): List<String>? {
        return tagStore.h()?.let {
            qa.b_2.mapToArrayList(it)
        }
    }

    /**
     * Either way the list falls back to stored tags, or to empty if none are stored.
     */
    private fun onTagsUpdateFailed(error: TagsUpdateException) {
        // Do not report retriable failures
        if (!error.isRetryable()) {
            errorReporter.report(error)
        }
        tags = loadTags().orEmpty()
    }

    private class TagsUpdateException(
        private val code: Int,
        message: String
    ) : Exception("GlimrTagsUpdateError(code=$code, message=$message)") {

        /**
         * Only code 1 counts as retryable and goes unreported.
         */
        fun isRetryable(): Boolean = code == 1

    }

    class TagFilter {

        fun filterSeTags(allTags: List<String>): List<String> {
            return allTags.filter { it.startsWith("glgc_se_") }
        }

        /**
         * Keeps what neither the se filter nor the we filter matches, so the three filters split
         * the list without overlap.
         */
        fun filterOtherTags(allTags: List<String>): List<String> {
            return allTags.filter {
                !it.startsWith("glgc_se_") &&
                        !it.startsWith("glwe_") &&
                        !it.startsWith("glwet_")
            }
        }

        fun filterWeTags(allTags: List<String>): List<String> {
            return allTags.filter {
                it.startsWith("glwe_") || it.startsWith("glwet_")
            }
        }

        companion object

    }

    companion object

}
