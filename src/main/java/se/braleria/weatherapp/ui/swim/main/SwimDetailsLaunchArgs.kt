/*
 * Carries the arguments for opening SwimActivity: a place, a content reference that is either a
 * URL or a place id, and the navigation source, which defaults to internal navigation. launch
 * sends the whole object as a Parcelable extra and fromIntent reads it back.
 */
package se.braleria.weatherapp.ui.swim.main

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.navigation.model.PlaceArgs
import se.braleria.weatherapp.util.navigation.model.SourceArgs
import app.userflow.putParcelableExtra

data class SwimDetailsLaunchArgs(
  val place: PlaceArgs,
  val reference: ContentReference,
  val source: SourceArgs = SourceArgs.InternalNavigation,
) : LaunchArgs {

  /**
   * Starts the activity from the given context with these args attached as one parcelable extra.
   */
  override fun launch(context: Context) {
    val intent = Intent(context, SwimActivity::class.java)
    intent.putParcelableExtra(this)
    context.startActivity(intent)
  }

  /**
   * The place is written inline with no class name, while reference and source go through
   * writeParcelable, which records their concrete class so a Url or PlaceId comes back as the
   * right subtype.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    place.writeToParcel(dest, flags)
    dest.writeParcelable(reference, flags)
    dest.writeParcelable(source, flags)
  }

  override fun describeContents(): Int = 0

  companion object {
    @Suppress("DEPRECATION")
    fun fromIntent(intent: Intent): SwimDetailsLaunchArgs? {
      // From API 33 the typed overload checks the class; older versions read an untyped
      // Parcelable, and the safe cast returns null when the extra is missing or of another type.
      return if (Build.VERSION.SDK_INT >= 33) {
        intent.getParcelableExtra("screen_args", SwimDetailsLaunchArgs::class.java)
      } else {
        intent.getParcelableExtra<Parcelable>("screen_args") as? SwimDetailsLaunchArgs
      }
    }

    @JvmField val CREATOR: Parcelable.Creator<SwimDetailsLaunchArgs> = LaunchArgsCreator()
  }

  /**
   * Each variant parcels a single string and needs its own CREATOR field so readParcelable can
   * rebuild it.
   */
  sealed interface ContentReference : Parcelable {

    data class Url(val value: String) : ContentReference {
      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
      }

      override fun describeContents(): Int = 0

      companion object {
        @JvmField val CREATOR: Parcelable.Creator<Url> = UrlCreator()
      }

      class UrlCreator : Parcelable.Creator<Url> {
        override fun createFromParcel(parcel: Parcel): Url =
          Url(parcel.readString()!!)

        override fun newArray(size: Int): Array<Url?> = arrayOfNulls(size)
      }
    }

    data class PlaceId(val id: String) : ContentReference {
      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
      }

      override fun describeContents(): Int = 0

      companion object {
        @JvmField val CREATOR: Parcelable.Creator<PlaceId> = PlaceIdCreator()
      }

      class PlaceIdCreator : Parcelable.Creator<PlaceId> {
        override fun createFromParcel(parcel: Parcel): PlaceId =
          PlaceId(parcel.readString()!!)

        override fun newArray(size: Int): Array<PlaceId?> = arrayOfNulls(size)
      }
    }
  }

  class LaunchArgsCreator : Parcelable.Creator<SwimDetailsLaunchArgs> {
    /**
     * Reads the fields in the same order writeToParcel wrote them; a null reference or source
     * throws.
     */
    override fun createFromParcel(parcel: Parcel): SwimDetailsLaunchArgs =
      SwimDetailsLaunchArgs(
        place = PlaceArgs.CREATOR.createFromParcel(parcel),
        reference = parcel.readParcelable(SwimDetailsLaunchArgs::class.java.classLoader)!!,
        source = parcel.readParcelable(SwimDetailsLaunchArgs::class.java.classLoader)!!,
      )

    override fun newArray(size: Int): Array<SwimDetailsLaunchArgs?> = arrayOfNulls(size)
  }
}
