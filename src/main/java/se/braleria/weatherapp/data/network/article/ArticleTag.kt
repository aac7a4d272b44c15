/*
 * Article tag that is sent between Android components as a Parcelable: writeToParcel writes the
 * fields in a fixed order and CREATOR reads them back in that same order, with the nullable
 * userVisible flag stored as a presence int and then a value int.
 */
package se.braleria.weatherapp.data.network.article

import android.os.Parcel
import android.os.Parcelable

data class ArticleTag(
    val key: String?,
    val text: String?,
    val userVisible: Boolean?,
    val icon: String?,
) : Parcelable {
    /**
     * A null userVisible counts as not visible, like false.
     */
    val isUserVisible: Boolean
        get() = key != null && text != null && userVisible == true && icon != null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(text)
        // A leading 0/1 marks whether the nullable flag is present
        userVisible?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeString(icon)
    }

    companion object {
        const val CATEGORY_LATEST = "latest"
        @JvmField
        val CREATOR = object : Parcelable.Creator<ArticleTag> {
            // The first int read decides presence: 0 gives null, 1 then 1 gives true, and 1 then 0
            // gives false; the second int is read only when the first is nonzero.
            override fun createFromParcel(source: Parcel): ArticleTag =
                ArticleTag(
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    source.readString(),
                )

            override fun newArray(size: Int): Array<ArticleTag?> =
                arrayOfNulls(size)
        }
    }
}
