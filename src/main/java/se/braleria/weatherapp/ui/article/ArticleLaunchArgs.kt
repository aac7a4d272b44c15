/*
 * Carries what is needed to open an article: its relative URL, its source and whether a back stack
 * should be built under it. It is a Parcelable, so it can travel as an intent extra, and
 * fromIntent reads it back from the "screen_args" extra. writeToParcel and CREATOR must keep the
 * same field order and types. createIntent, launch and createPendingIntent each start
 * ArticleActivity in a different way.
 */
package se.braleria.weatherapp.ui.article

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import app.userflow.putParcelableExtra
import se.braleria.weatherapp.ui.main.MainActivity
import se.braleria.weatherapp.ui.main.MainLaunchArgs
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.navigation.model.SourceArgs

data class ArticleLaunchArgs(
        val relativeUrl: String,
        val source: SourceArgs = SourceArgs.InternalNavigation,
        val includeBackstack: Boolean = false
) : LaunchArgs {

    companion object {

        fun fromIntent(intent: Intent): ArticleLaunchArgs {
            // API 33 and later use the typed getter. Older versions read an untyped extra and
            // safe-cast it, so an extra of the wrong type becomes null.
            val launchArgs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("screen_args", ArticleLaunchArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("screen_args") as? ArticleLaunchArgs
            }

            // A missing or mismatched extra falls back to an empty relativeUrl with the default
            // source and no back stack.
            return launchArgs ?: ArticleLaunchArgs("")
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ArticleLaunchArgs> = object : Parcelable.Creator<ArticleLaunchArgs> {
            // Reads fields in the order writeToParcel writes them, and the !! throws if the string
            // or source is null.
            override fun createFromParcel(parcel: Parcel) = ArticleLaunchArgs(
                    parcel.readString()!!,
                    parcel.readParcelable<SourceArgs>(ArticleLaunchArgs::class.java.classLoader)!!,
                    parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<ArticleLaunchArgs?> = arrayOfNulls(size)
        }
    }

    fun createIntent(context: Context): Intent {
        val intent = Intent(context, ArticleActivity::class.java)
        intent.putParcelableExtra(this)
        return intent
    }

    /**
     * Builds MainActivity's parent stack, then the main intent, then the article intent, so back
     * from the article returns to main. The request code comes from these arguments, so
     * FLAG_UPDATE_CURRENT updates only the extras of a PendingIntent built from equal arguments.
     */
    fun createPendingIntent(context: Context): PendingIntent {
        return TaskStackBuilder.create(context)
                .addParentStack(MainActivity::class.java)
                .run {
                    addNextIntent(MainLaunchArgs.IntentFactory.createIntent(context))
                    val intent = createIntent(context).setAction("se.braleria.weatherapp.article.PUSH")
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    addNextIntent(intent)
                    getPendingIntent(this@ArticleLaunchArgs.hashCode(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                }
    }

    override fun describeContents(): Int = 0

    override fun launch(context: Context) {
        // When true, a clear-top main intent sits beneath the article. Otherwise only the article
        // is started.
        if (includeBackstack) {
            TaskStackBuilder.create(context)
                    .addParentStack(MainActivity::class.java)
                    .addNextIntent(MainLaunchArgs.IntentFactory.createClearTopIntent(context))
                    .addNextIntent(createIntent(context))
                    .startActivities()
        } else {
            context.startActivity(createIntent(context))
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(relativeUrl)
            writeParcelable(source, flags)
            writeInt(if (includeBackstack) 1 else 0)
        }
    }
}
