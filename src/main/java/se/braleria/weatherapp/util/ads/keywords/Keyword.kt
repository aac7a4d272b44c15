/*
 * A key and value targeting pair, made Parcelable by hand: writeToParcel writes the key and then
 * the value, and KeywordCreator reads them back in that same order.
 */
package se.braleria.weatherapp.util.ads.keywords

import android.os.Parcel
import android.os.Parcelable

data class Keyword(val key: String, val value: String) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(key)
		dest.writeString(value)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Keyword> = KeywordCreator()
	}

	class KeywordCreator : Parcelable.Creator<Keyword> {
		override fun createFromParcel(parcel: Parcel): Keyword =
			Keyword(parcel.readString()!!, parcel.readString()!!)

		override fun newArray(size: Int): Array<Keyword?> = arrayOfNulls(size)
	}
}
