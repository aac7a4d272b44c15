package icons

import app.notification2.WarningIconModel
import app.warnings3.WarningModel

// The drawable shown for a warning's severity, in lists and details, and for a notification's warning icon.
interface IconProvider {

    fun getWarningIcon(severityCode: WarningModel.Severity): Int

    fun getWarningIcon(icon: WarningIconModel.WarningIcon): Int?
}
