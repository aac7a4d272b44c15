/*
 * Same shape as Warnings, plus text for an index button.
 */
package app.warnings3

data class WarningsSelected(
    val updatedAt: String,
    val sections: List<WarningSection>,
    val footerText: String,
    val indexButtonText: String,
)
