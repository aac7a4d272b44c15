/*
 * Holds a sponsor's display texts, image, link and tracking URLs, and flattens them into an
 * Android Parcel and back so the object can be passed in a Bundle or Intent. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package se.braleria.weatherapp.util.sponsor.model

import android.os.Parcel
import android.os.Parcelable

data class SponsorUI(
    val title: String?,
    val text: String?,
    val legalTitle: String?,
    val legal: String?,
    val imageUrl: String,
    val link: String,
    val impressionTrackingUrls: List<String>,
    val brandmetricsUrl: String?,
) : Parcelable {
  /**
   * Reads in the same order writeToParcel writes; imageUrl and link must have been written
   * non-null or their casts throw.
   */
  constructor(
      parcel: Parcel
  ) : this(
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString() as String,
      parcel.readString() as String,
      parcel.createStringArrayList() as List<String>,
      parcel.readString(),
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(title)
    parcel.writeString(text)
    parcel.writeString(legalTitle)
    parcel.writeString(legal)
    parcel.writeString(imageUrl)
    parcel.writeString(link)
    parcel.writeStringList(impressionTrackingUrls)
    parcel.writeString(brandmetricsUrl)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Named CREATOR so Android finds the static field that Parcelable requires.
   */
  companion object CREATOR : Parcelable.Creator<SponsorUI> {
    override fun createFromParcel(parcel: Parcel): SponsorUI {
      return SponsorUI(parcel)
    }

    override fun newArray(size: Int): Array<SponsorUI?> {
      return arrayOfNulls(size)
    }
  }
}
