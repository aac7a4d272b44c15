package app.warnings2

import app.forecast2.ForecastCardState
import app.icons.IconProvider
import app.notification2.WarningIconModel
import app.warnings.WarningIconModel.WarningIcon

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
    shape = this.shape,
    iconColor = this.iconColor,
    shapeFill = this.shapeFill,
    shapeStroke = this.shapeStroke,
  )
}
