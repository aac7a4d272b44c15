package se.braleria.weatherapp

import android.app.Activity
import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation

/**
 * The host's Instrumentation (robolectric.properties): Robolectric's, plus one step of the platform's part that it
 * leaves out. android.app.TaskStackBuilder starts its back stack through Context.startActivitiesAsUser; Robolectric
 * records the activities that startActivities asks for, but hands startActivitiesAsUser to a system service that
 * starts nothing, so a deep link whose screen rebuilds its back stack (an article, a golf place) opened no screen.
 */
@Implements(Instrumentation::class)
class HostedInstrumentation : ShadowInstrumentation() {
    @Implementation
    protected fun execStartActivitiesAsUser(
        who: Context, contextThread: IBinder?, token: IBinder?, target: Activity?, intents: Array<Intent>, options: Bundle?,
        userId: Int,
    ): Int {
        execStartActivities(who, contextThread, token, target, intents, options)
        return 0
    }
}
