package app.notification2

data class WarningIconModel(

    /**
     * Get icon of the notification.
     * @return Image icon.
     */
    val icon: WarningIcon,

    /**
     * Get title of the notification.
     * @return String title.
     */
    val title: String,

    /**
     * Get summary of the notification.
     * @return String summary.
     */
    val summary: String,

    /**
     * Get note of the notification.
     * @return String note.
     */
    val note: String,

    /**
     * Get linkURL of the notification.
     * @return String linkURL.
     */
    val linkUrl: String
) {

    /**
     * @return String representing the notification.
     */
    override fun toString(): String {
        return ("Notification(icon=$icon, title=$title, summary=$summary, note=$note, linkUrl=$linkUrl)"
                )
    }

    /**
     * Icon of the notification.
     */
    enum class WarningIcon(private val iconName: String) {

        WARNING_RED("warningRed"),
        WARNING_ORANGE("warningOrange"),
        WARNING_YELLOW("warningYellow"),
        WARNING_MESSAGE("warningMessage"),

        /**
         * Used for any icon name that matches none of the other values.
         */
        UNKNOWN("");

        fun getIconName() = iconName

        companion object {

            fun fromIconName(iconName: String): WarningIcon {
                return when (iconName) {
                    WARNING_RED.getIconName() -> WARNING_RED
                    WARNING_YELLOW.getIconName() -> WARNING_YELLOW
                    WARNING_MESSAGE.getIconName() -> WARNING_MESSAGE
                    WARNING_ORANGE.getIconName() -> WARNING_ORANGE
                    else -> UNKNOWN
                }
            }
        }
    }
}
