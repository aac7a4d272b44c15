package tooltip

/** The one-time tooltips; [id] names the stored "shown" flag. */
enum class Tooltip(val id: Int) {
    SWIM_CHANGE_PLACE(1),
    GOLF_CHANGE_PLACE(2);

    companion object {
        fun all(): List<Tooltip> = entries
    }
}

enum class TooltipStatus { SEEN, NOT_SEEN }
