/*
 * Maps the two warning enums, a severity and a warning icon, to the same four drawable resource
 * ids, and only the icon mapping can yield no drawable.
 */
package se.braleria.weatherapp.ui.warnings.common

import icons.IconProvider
import app.notification2.WarningIconModel
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.R
import app.warnings3.WarningModel

/**
 * Koin factory, so each injection of IconProvider gets a new instance of this class.
 */
@Factory(binds = [IconProvider::class])
class WarningsIconProvider : IconProvider {
    /**
     * With no else branch the when must cover every value, so a new severity will not compile
     * until it is mapped here.
     */
    override fun getWarningIcon(severityCode: WarningModel.Severity): Int = when (severityCode) {
        WarningModel.Severity.RED -> R.drawable.warning_red
        WarningModel.Severity.ORANGE -> R.drawable.warning_orange
        WarningModel.Severity.YELLOW -> R.drawable.warning_yellow
        WarningModel.Severity.MESSAGE -> R.drawable.warning_message
    }

    /**
     * Returns null for UNKNOWN, so callers must handle a warning with no drawable.
     */
    override fun getWarningIcon(icon: WarningIconModel.WarningIcon): Int? = when (icon) {
        WarningIconModel.WarningIcon.WARNING_RED -> R.drawable.warning_red
        WarningIconModel.WarningIcon.WARNING_ORANGE -> R.drawable.warning_orange
        WarningIconModel.WarningIcon.WARNING_YELLOW -> R.drawable.warning_yellow
        WarningIconModel.WarningIcon.WARNING_MESSAGE -> R.drawable.warning_message
        WarningIconModel.WarningIcon.UNKNOWN -> null
    }
}
