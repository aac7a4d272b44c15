/*
 * Runs a caller-supplied factory on a context and turns a missing-class error into a logged null.
 */
package app.ads

import android.content.Context
import android.util.Log

object AdServicesLoader {
    fun loadAdServices(context: Context, tag: String, manager: (Context) -> Any?): Any? =
            try {
                manager(context)
            } catch (e: NoClassDefFoundError) {
                Log.d(tag, "Unable to find adservices code, check manifest for uses-library tag, versionS=${AdServicesVersion.version}")
                null
            }
}
