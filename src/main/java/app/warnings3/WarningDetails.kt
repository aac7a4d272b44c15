/*
 * Describes a warning's detail view; the helper methods decide whether the time span and the
 * external link should appear.
 */
package app.warnings3

data class WarningDetails(
    val id: String,
    val severityCode: WarningModel.Severity,
    val severityText: String,
    val titleText: String,
    val summaryText: String,
    val lastUpdatedAtText: String,
    val footerText: String,
    val sections: List<WarningDetailsSection>,
    val timeSpanFrom: String,
    val timeSpanTo: String,
    val severityInfo: String,
    val externalLinkText: String,
    val externalLinkUrl: String,
) {
    fun hasTimeSpan(): Boolean = timeSpanFrom.isNotEmpty() || timeSpanTo.isNotEmpty()
    /**
     * A link needs both text and URL, whereas one time span bound is enough.
     */
    fun hasExternalLink(): Boolean = externalLinkText.isNotEmpty() && externalLinkUrl.isNotEmpty()
}
