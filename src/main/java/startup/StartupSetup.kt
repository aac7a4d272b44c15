/*
 * The SDK set up at start (KlartApplication.setupSdkModule): the audience tag SDK behind
 * GlimrTagsProvider, whose tags the ad keywords read, is started with the application context.
 */
package startup

import android.content.Context
import app.tags.GlimrTagsProvider

class StartupSetup(
    private val context: Context,
    private val tagsProvider: GlimrTagsProvider,
) {
    fun setup() {
        tagsProvider.initialize(context)
    }
}
