/*
 * Holds one warning's display fields, with a severity enum parsed from lowercase text codes.
 */
package app.warnings3

data class WarningModel(
    val id: String,
    val severityCode: Severity,
    val severityLabel: String,
    val title: String,
    val area: String,
    val summary: String,
) {
    enum class Severity {
        RED, ORANGE, YELLOW, MESSAGE;

        companion object {
            /**
             * Codes must match exactly, so any unrecognised or differently cased code, such as
             * "Red", maps to MESSAGE.
             */
            fun fromCode(severityCode: String) = when (severityCode) {
                "red" -> RED
                "orange" -> ORANGE
                "yellow" -> YELLOW
                "message" -> MESSAGE
                else -> MESSAGE
            }
        }
    }
}
