package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
 * Tells its owner, while registered, that the forecast it shows has gone stale: the date changed.
 */
abstract class RefreshReceiver : BroadcastReceiver() {

    abstract fun onTriggered()

    override fun onReceive(context: Context, intent: Intent) {
        onTriggered()
    }

    fun register(context: Context) {
        ContextCompat.registerReceiver(
            context,
            this,
            IntentFilter(Intent.ACTION_DATE_CHANGED),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
    }

    fun unregister(context: Context) {
        context.unregisterReceiver(this)
    }
}
