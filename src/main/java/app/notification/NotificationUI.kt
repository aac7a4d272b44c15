/*
 * Holds the display values and callbacks for one notification, with checks for which optional
 * parts are present.
 */
package app.notification

import android.content.Context

data class NotificationUI(
    val iconResId: Int?,
    val titleLabel: String,
    val titleValue: String,
    val sponsorLogoUrl: String?,
    val onClick: (Context) -> Unit,
    val onView: () -> Unit,
    val noteValue: String = ""
) {

    fun hasIconResId(): Boolean {
        return iconResId != null
    }

    fun hasSponsorLogoUrl(): Boolean {
        // An empty URL counts as absent, the same as null.
        return sponsorLogoUrl != null && sponsorLogoUrl.isNotEmpty()
    }

    fun hasNoteValue(): Boolean {
        return noteValue.isNotEmpty()
    }
}
