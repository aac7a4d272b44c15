/*
 * Helpers for warning cards: getWarningIconOrNull turns any exception from the icon provider into
 * null, and toWarningUiModel copies the fields one-to-one into ForecastGeneric.
 */
package app.warnings2

import app.forecast2.ForecastCardState
import icons.IconProvider
import app.notification2.WarningIconModel
import app.notification2.WarningIconModel.WarningIcon

fun WarningIcon.getWarningIconOrNull(warningsIconProvider: IconProvider): Int? {
  return try {
    warningsIconProvider.getWarningIcon(this)
  } catch (e: Exception) {
    null
  }
}

fun WarningIconModel.toWarningUiModel(): ForecastCardState.ForecastGeneric {
  return ForecastCardState.ForecastGeneric(
    icon = this.icon,
    title = this.title,
    summary = this.summary,
    note = this.note,
    linkUrl = this.linkUrl,
  )
}
