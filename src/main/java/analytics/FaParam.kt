/*
 * Holds one named text parameter of an FA event, with enums grouping the fixed keys used for
 * screen, time and content parameters.
 */
package analytics

/**
 * Reusable FA params
 */
data class FaParam(
    val name: String,
    val value: String,
) {

    enum class ScreenParam(val key: String) {
        Mode("mode"),
        ScreenTitle("screen_title"),
    }

    enum class TimeParam(val key: String) {
        MinutesSeconds("minutes_seconds")
    }

    enum class ContentParam(val key: String) {
        ContentBoxTitle("content_box_title"),
        ContentBoxTag("content_box_tag"),
        TagName("tag_name")
    }
}
