package app.notification

import app.action.ClickAction
import app.action.ClickHandler

data class NotificationUI(
    val iconResId: Int?,
    val titleLabel: String,
    val titleValue: String,
    val sponsorLogoUrl: String?,
    val onClick: ClickHandler,
    val onView: ClickAction,
    val noteValue: String = ""
) {

    fun hasIconResId(): Boolean {
        return iconResId != null
    }

    fun hasSponsorLogoUrl(): Boolean {
        return sponsorLogoUrl != null && sponsorLogoUrl.isNotEmpty()
    }

    fun hasNoteValue(): Boolean {
        return noteValue.isNotEmpty()
    }
}
