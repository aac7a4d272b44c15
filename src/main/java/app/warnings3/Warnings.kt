/*
 * Holds an update time, the warning sections and footer text.
 */
package app.warnings3

data class Warnings(
    val updatedAt: String,
    val sections: List<WarningSection>,
    val footerText: String,
)
