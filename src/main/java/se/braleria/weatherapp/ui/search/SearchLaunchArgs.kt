/*
 * Carries the search screen's mode and starts SearchActivity with it, either directly or through
 * an activity-result contract that hands back a string. The mode is the only state, stored in the
 * intent under SEARCH_MODE_EXTRA and written to a Parcel as one Parcelable. ArgsCreator must read
 * it back in the same order writeToParcel writes it. On the receiving side, fromIntent rebuilds
 * the args: first from the mode extra, then from a widget id, and otherwise as Regular.
 */
package se.braleria.weatherapp.ui.search

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.parcelize.Parcelize
import se.braleria.weatherapp.util.navigation.LaunchArgs

data class SearchLaunchArgs(
    val searchMode: SearchMode
): LaunchArgs {

    class ArgsCreator : Parcelable.Creator<SearchLaunchArgs> {
        override fun createFromParcel(parcel: Parcel): SearchLaunchArgs {
            // The !! throws if the parcel holds null where the mode should be. writeToParcel
            // always writes the non-null searchMode.
            return SearchLaunchArgs(
                searchMode = parcel.readParcelable<SearchMode>(SearchLaunchArgs::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<SearchLaunchArgs?> = arrayOfNulls(size)
    }

    fun launch(activityResultLauncher: ActivityResultLauncher<SearchMode>) {
        activityResultLauncher.launch(searchMode)
    }

    class SearchContract : ActivityResultContract<SearchMode, String?>() {
        override fun createIntent(
            context: Context,
            input: SearchMode
        ) = buildIntent(context, input)

        fun buildIntent(context: Context, input: SearchMode) =
            Intent(context, SearchActivity::class.java).apply {
                putExtra(SEARCH_MODE_EXTRA, input)
            }

        override fun parseResult(resultCode: Int, intent: Intent?): String? =
            if (resultCode == Activity.RESULT_OK)
                /**
                 * Only a RESULT_OK result reads the string stored under "favourite_extra". A
                 * missing intent or a missing extra still gives null.
                 */
                intent?.getStringExtra("favourite_extra")
            else
                null
    }

    override fun launch(context: Context) {
        // Starts the activity without asking for a result, so parseResult never runs on this path.
        context.startActivity(SearchContract().buildIntent(context, searchMode))
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(searchMode, flags)
    }

    override fun describeContents(): Int = 0

    @Parcelize
    sealed class SearchMode() : Parcelable {
        @Parcelize
        data object Push : SearchMode()
        @Parcelize
        data object Favourite : SearchMode()
        @Parcelize
        data object Regular : SearchMode()
        @Parcelize
        data class Widget(val appWidgetId: Int) : SearchMode()
    }

    companion object {
        /**
         * The same key is used by buildIntent to write the mode and by fromIntent to read it.
         */
        internal const val SEARCH_MODE_EXTRA = "search mode"

        @JvmField
        val CREATOR: Parcelable.Creator<SearchLaunchArgs> = ArgsCreator()

        fun fromIntent(intent: Intent): SearchLaunchArgs {
            // From Android 13 (TIRAMISU) on, the typed getter is used. Older versions cast the
            // result, so any other Parcelable type becomes null.
            val searchMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent.getParcelableExtra(SEARCH_MODE_EXTRA, SearchMode::class.java) else
                    intent.getParcelableExtra<Parcelable>(SEARCH_MODE_EXTRA) as? SearchMode

            // This is null when the intent has no extras, and INVALID_APPWIDGET_ID when the key is
            // absent.
            val appWidgetId = intent.extras?.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )

            // For example, a widget intent with id 7 and no mode extra gives Widget(7), and an
            // intent with no extras gives Regular.
            return when {
                searchMode != null -> SearchLaunchArgs(searchMode)
                appWidgetId != null && appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID ->
                    SearchLaunchArgs(SearchMode.Widget(appWidgetId))
                else -> SearchLaunchArgs(SearchMode.Regular)
            }
        }
    }
}
