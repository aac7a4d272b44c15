package analytics

/**
 * Reusable FA params
 */
data class FaParam(
    val name: String,
    val value: String,
) {

    enum class FaModeKey(val value: String) {
        Mode("mode"),
        ScreenTitle("screen_title"),
    }

    enum class FaTimeFormatKey(val value: String) {
        MinutesSeconds("minutes_seconds")
    }

    enum class FaContentBoxKey(val value: String) {
        ContentBoxTitle("content_box_title"),
        ContentBoxTag("content_box_tag"),
        TagName("tag_name")
    }
}
