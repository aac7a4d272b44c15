/*
 * Holds one detail section's heading, body text, boxing flag and untyped items.
 */
package app.warnings3

data class WarningDetailsSection(
    val headingText: String,
    val contentText: String,
    val contentIsBoxed: Boolean,
    val items: List<*>,
)
