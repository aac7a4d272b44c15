/*
 * Lets ad details cross Android components as a Parcel; writeToParcel and createFromParcel must
 * keep the same field order: impression, ad type by enum name, member id, inventory code, then the
 * keyword count followed by each keyword.
 */
package se.braleria.weatherapp.ui.ads

import admodel.AdType
import android.os.Parcel
import android.os.Parcelable
import se.braleria.weatherapp.ui.ads.impression.AdImpression
import se.braleria.weatherapp.util.ads.keywords.Keyword

data class AdData(
    val adImpressionData: AdImpression,
    val adType: AdType,
    val memberId: Int,
    val inventoryCode: String,
    val keywords: List<Keyword>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        adImpressionData.writeToParcel(dest, flags)
        dest.writeString(adType.name)
        dest.writeInt(memberId)
        dest.writeString(inventoryCode)

        // The count goes first so the reader knows how many keyword records follow; an empty list
        // writes just 0 and reads back as an empty list.
        dest.writeInt(keywords.size)
        keywords.forEach { keyword ->
            keyword.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<AdData> {
        override fun createFromParcel(parcel: Parcel): AdData {
            val adImpressionData = AdImpression.CREATOR.createFromParcel(parcel)
            // The enum is rebuilt from its written name, so a null string fails the !! and an
            // unknown name makes valueOf throw.
            val adType = AdType.valueOf(parcel.readString()!!)
            val memberId = parcel.readInt()
            val inventoryCode = parcel.readString()!!

            val keywordSize = parcel.readInt()
            val keywords = (0 until keywordSize).mapIndexed { _, _ ->
                Keyword.CREATOR.createFromParcel(parcel)
            }

            return AdData(
                adImpressionData,
                adType,
                memberId,
                inventoryCode,
                keywords,
            )
        }

        override fun newArray(size: Int): Array<AdData?> {
            return arrayOfNulls(size)
        }

    }

}
