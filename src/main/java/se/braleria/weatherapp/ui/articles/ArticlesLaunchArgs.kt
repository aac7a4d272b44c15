/*
 * Carries the navigation source for the articles screen as a Parcelable. launch puts this object
 * into an intent extra and starts ArticlesActivity, and fromIntent reads it back. The parcel holds
 * a single nested SourceArgs.
 */
package se.braleria.weatherapp.ui.articles

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import app.userflow.putParcelableExtra
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.navigation.model.SourceArgs

data class ArticlesLaunchArgs(
    val source: SourceArgs = SourceArgs.InternalNavigation,
) : LaunchArgs {

    override fun launch(context: Context) = Intent(
        context,
        ArticlesActivity::class.java
    ).run {
        putParcelableExtra(this@ArticlesLaunchArgs)
        context.startActivity(this)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticlesLaunchArgs> = Creator()

        /**
         * API 33 and newer use the typed getter, and older versions use the untyped one with a
         * safe cast; either way, a missing or mismatched extra yields default arguments.
         */
        fun fromIntent(intent: Intent) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("screen_args", ArticlesLaunchArgs::class.java)
        } else {
            @Suppress("Deprecation")
            intent.getParcelableExtra<Parcelable>("screen_args") as? ArticlesLaunchArgs
        } ?: ArticlesLaunchArgs()
    }

    class Creator : Parcelable.Creator<ArticlesLaunchArgs> {
        override fun createFromParcel(`in`: Parcel): ArticlesLaunchArgs {
            // The non-null assertion throws if the parcel's source is null; writeToParcel writes
            // source, which is non-null by type.
            return ArticlesLaunchArgs(`in`.readParcelable(ArticlesLaunchArgs::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<ArticlesLaunchArgs?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(source, flags)
    }
}
