/*
 * Packages how the main screen should be opened, as a launch mode plus a navigation source, into a
 * Parcelable that rides on an Intent to MainActivity and is read back there. IntentFactory and
 * launch build the intents: a plain intent, a clear-top intent, or a clear-top, new-task
 * PendingIntent for pushes. launch starts the activity with a fade animation. fromIntent restores
 * the arguments and falls back to a FreshStart when none are present. Every LaunchMode subtype
 * writes its fields to a Parcel in a fixed order, and its CREATOR reads them back in exactly that
 * order, so the two sides must always change together.
 */
package se.braleria.weatherapp.ui.main

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.ActivityOptionsCompat
import app.timeunit.TimeScale
import app.userflow.putParcelableExtra
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.forecast.Coordinates
import se.braleria.weatherapp.ui.main.model.MainPushType
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.navigation.model.SourceArgs

/**
 * Arguments handed to MainActivity. source defaults to InternalNavigation unless a caller passes
 * another SourceArgs. Equality, hash and toString are written by hand from both properties,
 * because this is a plain class rather than a data class.
 */
class MainLaunchArgs(
    val launchMode: LaunchMode,
    val source: SourceArgs = SourceArgs.InternalNavigation,
) : LaunchArgs {
    /**
     * Public entry points for outside callers. They reach the private intent builders by first
     * constructing an instance with the matching launch mode.
     */
    object IntentFactory {
        /**
         * Creates an intent to launch the main screen opened from the task stack builder.
         */
        fun createIntent(
            context: Context,
        ): Intent {
            return MainLaunchArgs(
                launchMode = LaunchMode.FromTaskStackBuilder,
            ).createIntent(context)
        }

        /**
         * Creates an intent to launch the main screen opened from the task stack builder.
         *
         * This clears the existing activity and creates a new one.
         */
        fun createClearTopIntent(
            context: Context,
        ): Intent {
            return MainLaunchArgs(
                launchMode = LaunchMode.FromTaskStackBuilder,
            ).createClearTopIntent(context)
        }

        /** Push opened the app intent **/
        fun createPushPendingIntent(
            context: Context,
            page: TimeScale,
            pushText: String?,
        ): PendingIntent {
            // Always opens with the WeatherTalkForecastDays push type and no place, lands on the
            // requested TimeScale page, and tags the source as a push.
            return MainLaunchArgs(
                launchMode = LaunchMode.FromPush(
                    placeId = null,
                    mainPushType = MainPushType.WeatherTalkForecastDays,
                    pushText = pushText,
                    page = page
                ),
                source = SourceArgs.FromPush()
            ).createPendingIntent(context)
        }

        /** Push opened the app intent for the given push type **/
        fun createPushPendingIntentWithType(
            context: Context,
            placeId: String?,
            mainPushType: MainPushType,
            pushText: String?
        ): PendingIntent {
            // The page keeps its Days default here. Unlike createPushPendingIntent, the source
            // stays InternalNavigation.
            return MainLaunchArgs(
                launchMode = LaunchMode.FromPush(
                    mainPushType = mainPushType,
                    pushText = pushText,
                    placeId = placeId
                ),
                source = SourceArgs.InternalNavigation
            ).createPendingIntent(context)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MainLaunchArgs> = ParcelCreator()

        /**
         * Parses the intent to retrieve the screen arguments
         */
        fun fromIntent(intent: Intent): MainLaunchArgs {
            // Reads the extra stored under the key screen_args. When that extra is absent or has
            // another type, the result is null, and the elvis below substitutes a FreshStart with
            // no place and the Days page.
            return when {
                // Android 13 (TIRAMISU) and later use the type-safe overload. Older versions use
                // the deprecated untyped call followed by a safe cast.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                    intent.getParcelableExtra("screen_args", MainLaunchArgs::class.java)
                else ->
                    @Suppress("DEPRECATION")
                    (intent.getParcelableExtra("screen_args") as? MainLaunchArgs)
            }
                ?: MainLaunchArgs(
                    launchMode = LaunchMode.FreshStart()
                )
        }
    }

    /**
     * Creates an intent to launch the main screen opened from an internal navigation event.
     *
     * This is a standard intent which launches a new activity.
     */
    private fun createIntent(
        context: Context,
    ): Intent {
        // Targets MainActivity explicitly and stores this whole object, both launch mode and
        // source, as a Parcelable extra.
        return Intent(context, MainActivity::class.java).apply {
            putParcelableExtra(this@MainLaunchArgs)
        }
    }

    /**
     * Creates an intent to launch the main screen opened from an internal navigation event.
     *
     * This clears the existing activity and creates a new one.
     */
    private fun createClearTopIntent(
        context: Context,
    ): Intent {
        // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity already runs in the task, the activities
        // above it are finished instead of another copy being stacked on top.
        return createIntent(context)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    private fun createPendingIntent(
        context: Context,
    ): PendingIntent {
        // NEW_TASK is added because a PendingIntent fired by the system starts the activity from
        // outside any existing activity context.
        return createClearTopIntent(context)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .apply {
                // Every push PendingIntent built here shares this fixed action and the same
                // component, while the request code comes from these arguments, so only equal
                // arguments match one PendingIntent. FLAG_UPDATE_CURRENT then refreshes that
                // entry's extras. FLAG_IMMUTABLE stops the sender from altering the intent.
                action = "se.braleria.weatherapp.PUSH"
            }
            .let { intent ->
                PendingIntent.getActivity(
                    context,
                    this@MainLaunchArgs.hashCode(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }
    }

    /**
     * Launches the [Activity] associated with this screen.
     */
    override fun launch(context: Context) {
        // Only the three internal modes can be launched here. FromPush and FromTaskStackBuilder go
        // through the IntentFactory intents, and passing either one to launch throws
        // IllegalArgumentException. For example, InternalNavigationWithBackStack gets a plain
        // intent, so the calling screen stays beneath it.
        val intent = when (launchMode) {
            is LaunchMode.FreshStart -> createClearTopIntent(context)
            is LaunchMode.InternalNavigationClearTop -> createClearTopIntent(context)
            is LaunchMode.InternalNavigationWithBackStack -> createIntent(context)
            else -> throw IllegalArgumentException("Cannot launch MainActivity in this mode: $launchMode")
        }
        // Fades the entering screen in and the leaving one out, passed as the options bundle of
        // startActivity.
        val options = ActivityOptionsCompat.makeCustomAnimation(
            context,
            R.anim.activity_fade_in,
            R.anim.activity_fade_out
        ).toBundle()
        context.startActivity(intent, options)
    }

    /**
     * Each mode carries an optional place (id, name, coordinates) and the TimeScale page to show.
     * isFreshStart is fixed by each subtype and is true only for FreshStart. Subclasses override
     * the open properties with their own constructor parameters, and each one implements
     * Parcelable itself.
     */
    sealed class LaunchMode(
        open val placeId: String?,
        open val placeName: String?,
        open val placeCoordinates: Coordinates?,
        open val page: TimeScale,
        val isFreshStart: Boolean,
    ) : Parcelable {
        /**
         * A singleton with no place, the Days page and isFreshStart set to false.
         */
        data object FromTaskStackBuilder : LaunchMode(
            placeId = null,
            placeName = null,
            placeCoordinates = null,
            page = TimeScale.Days,
            isFreshStart = false,
        ) {
            @JvmField
            val CREATOR: Parcelable.Creator<FromTaskStackBuilder> = object : Parcelable.Creator<FromTaskStackBuilder> {
                override fun newArray(size: Int): Array<FromTaskStackBuilder?> {
                    return arrayOfNulls(size)
                }

                override fun createFromParcel(parcel: Parcel): FromTaskStackBuilder {
                    // Consumes the single int marker written by writeToParcel so the parcel
                    // position stays aligned. The value itself is ignored and the same singleton
                    // is returned.
                    parcel.readInt()
                    return FromTaskStackBuilder
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Writes one int so the object occupies a non-empty slot, which createFromParcel
                // then reads back.
                parcel.writeInt(1)
            }

            /**
             * Hand-written so the mode shows as its bare name inside MainLaunchArgs.toString.
             */
            override fun toString(): String {
                return "FromTaskStackBuilder"
            }


        }

        /**
         * Place name and coordinates default to null and the page to Days, so the push factories
         * only pass the fields they have.
         */
        data class FromPush(
            override val placeId: String?,
            override val placeName: String? = null,
            override val placeCoordinates: Coordinates? = null,
            val mainPushType: MainPushType,
            val pushText: String?,
            override val page: TimeScale = TimeScale.Days,
        ) : LaunchMode(
            placeId = placeId,
            placeName = placeName,
            placeCoordinates = placeCoordinates,
            page = page,
            isFreshStart = false,
        ) {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<FromPush> = FromPushCreator()
            }

            class FromPushCreator : Parcelable.Creator<FromPush> {
                override fun createFromParcel(parcel: Parcel): FromPush {
                    // Reads the fields in the exact order writeToParcel writes them: place id,
                    // place name, a 0/1 marker with optional coordinates, push type, push text,
                    // then the page as its enum name. The !! throws on a null name, and valueOf
                    // throws IllegalArgumentException if the name matches no TimeScale constant.
                    return FromPush(
                        placeId = parcel.readString(),
                        placeName = parcel.readString(),
                        placeCoordinates = parcel.readInt().let { if (it == 0) null else Coordinates.CREATOR.createFromParcel(parcel) },
                        mainPushType = MainPushType.CREATOR.createFromParcel(parcel),
                        pushText = parcel.readString(),
                        page = parcel.readString()!!.let(TimeScale::valueOf),
                    )
                }

                override fun newArray(size: Int): Array<FromPush?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(placeId)
                parcel.writeString(placeName)
                // A 0 marker means no coordinates follow. A 1 means the Coordinates fields are
                // written next, and the creator checks this marker before reading them.
                placeCoordinates.let {
                    if (it == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        it.writeToParcel(parcel, flags)
                    }
                }
                // mainPushType writes itself inline rather than through writeParcelable, so the
                // reader must call MainPushType.CREATOR directly at this same position.
                mainPushType.writeToParcel(parcel, flags)
                parcel.writeString(pushText)
                // The page is stored by name rather than ordinal, so reordering TimeScale
                // constants does not change what is read back. Renaming a constant would, however,
                // fail for any parcel written before the rename.
                parcel.writeString(page.name)
            }
        }

        /**
         * Carries only a page, and its place fields are always null. launch opens this mode with a
         * clear-top intent.
         */
        data class InternalNavigationClearTop(
            override val page: TimeScale = TimeScale.Days,
        ) : LaunchMode(
            placeId = null,
            placeName = null,
            placeCoordinates = null,
            page = page,
            isFreshStart = false,
        ) {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<InternalNavigationClearTop> = ClearTopCreator()
            }

            class ClearTopCreator : Parcelable.Creator<InternalNavigationClearTop> {
                override fun createFromParcel(parcel: Parcel): InternalNavigationClearTop {
                    // Reads back the single page name that writeToParcel stores.
                    return InternalNavigationClearTop(
                        page = parcel.readString()!!.let(TimeScale::valueOf),
                    )
                }

                override fun newArray(size: Int): Array<InternalNavigationClearTop?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(page.name)
            }
        }

        /**
         * Opens the main screen on top of the current stack with a specific place and page. None
         * of the fields has a default, so callers must supply every one.
         */
        data class InternalNavigationWithBackStack(
            override val placeId: String?,
            override val placeName: String?,
            override val placeCoordinates: Coordinates?,
            override val page: TimeScale,
        ) : LaunchMode(
            placeId = placeId,
            placeName = placeName,
            placeCoordinates = placeCoordinates,
            page = page,
            isFreshStart = false,
        ) {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<InternalNavigationWithBackStack> = BackStackCreator()
            }

            class BackStackCreator : Parcelable.Creator<InternalNavigationWithBackStack> {
                override fun createFromParcel(parcel: Parcel): InternalNavigationWithBackStack {
                    // Uses the same layout as FromPush minus the push fields: id, name, a presence
                    // marker with optional coordinates, then the page name.
                    return InternalNavigationWithBackStack(
                        placeId = parcel.readString(),
                        placeName = parcel.readString(),
                        placeCoordinates = parcel.readInt().let { if (it == 0) null else Coordinates.CREATOR.createFromParcel(parcel) },
                        page = parcel.readString()!!.let(TimeScale::valueOf),
                    )
                }

                override fun newArray(size: Int): Array<InternalNavigationWithBackStack?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(placeId)
                parcel.writeString(placeName)
                placeCoordinates.let {
                    if (it == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        it.writeToParcel(parcel, flags)
                    }
                }
                parcel.writeString(page.name)
            }
        }

        /**
         * The only mode with isFreshStart set to true. Every field has a default, so FreshStart()
         * means no place and the Days page, which is exactly what fromIntent falls back to.
         */
        data class FreshStart(
            override val placeId: String? = null,
            override val placeName: String? = null,
            override val placeCoordinates: Coordinates? = null,
            override val page: TimeScale = TimeScale.Days
        ) : LaunchMode(
            placeId = placeId,
            placeName = placeName,
            placeCoordinates = placeCoordinates,
            page = page,
            isFreshStart = true,
        ) {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<FreshStart> = FreshStartCreator()
            }

            class FreshStartCreator : Parcelable.Creator<FreshStart> {
                override fun createFromParcel(parcel: Parcel): FreshStart {
                    // Reads the same layout as InternalNavigationWithBackStack. The two classes
                    // differ only in isFreshStart and their defaults.
                    return FreshStart(
                        placeId = parcel.readString(),
                        placeName = parcel.readString(),
                        placeCoordinates = parcel.readInt().let { if (it == 0) null else Coordinates.CREATOR.createFromParcel(parcel) },
                        page = parcel.readString()!!.let(TimeScale::valueOf),
                    )
                }

                override fun newArray(size: Int): Array<FreshStart?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(placeId)
                parcel.writeString(placeName)
                placeCoordinates.let {
                    if (it == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        it.writeToParcel(parcel, flags)
                    }
                }
                parcel.writeString(page.name)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<MainLaunchArgs> {
        override fun createFromParcel(parcel: Parcel): MainLaunchArgs {
            // Reads launchMode and then source, mirroring writeToParcel. readParcelable picks the
            // concrete subtype from the class name stored with each value, using this class's
            // class loader, and the !! throws if either value was written as null.
            return MainLaunchArgs(
                launchMode = parcel.readParcelable(MainLaunchArgs::class.java.classLoader)!!,
                source = parcel.readParcelable(MainLaunchArgs::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<MainLaunchArgs?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable records the runtime class name ahead of the object's own fields, which
        // is what lets the reader choose the right subtype CREATOR.
        parcel.writeParcelable(launchMode, flags)
        parcel.writeParcelable(source, flags)
    }


    override fun hashCode(): Int {
        var result = launchMode.hashCode()
        // Combines the two property hashes with the usual 31 multiplier, so equal instances hash
        // alike. For example, the same mode with a different source yields a different result.
        result = 31 * result + source.hashCode()
        return result
    }

    /**
     * Compares the same two properties used by hashCode. The data-class modes compare field by
     * field, and FromTaskStackBuilder compares by its single instance.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is MainLaunchArgs) {
            return false
        }

        if (launchMode != other.launchMode) {
            return false
        }

        if (source != other.source) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return "MainLaunchArgs(launchMode=$launchMode, source=$source)"
    }
}
