/*
 * Models a content box as one of three parcelable variants that share a heading, an image and
 * tracking data, and turns any variant into a recycler item. Each variant writes the shared fields
 * first, each through its own writeToParcel, and then its own fields. Its CREATOR reads them back
 * in the same order, so the writer and the reader must change together. The image type alone picks
 * which item class renders the box.
 */
package se.braleria.weatherapp.data.network.contentbox

import android.os.Parcel
import android.os.Parcelable

import androidx.recyclerview.widget.RecyclerView

import se.braleria.weatherapp.ui.contentbox.LargeContentBoxItem
import se.braleria.weatherapp.ui.contentbox.MediumContentBoxItem
import se.braleria.weatherapp.ui.contentbox.SmallContentBoxItem
import recycler.RecyclerItem
import se.braleria.weatherapp.util.ui.bottomnavigation.BottomNavTab

/**
 * The shared fields are open so that each data class can override them as constructor properties,
 * which keeps them in equals, hashCode and copy.
 */
sealed class ContentBoxType(
    open val heading: Heading,
    open val image: Image,
    open val trackingData: TrackingData
) : Parcelable {

    data class InternalFunctionality(
        override val heading: Heading,
        override val image: Image,
        override val trackingData: TrackingData,
        val screen: BottomNavTab,
        val internalMarkType: InternalMarkType
    ) : ContentBoxType(heading, image, trackingData) {
        /**
         * Returns 0 because no file descriptors are written.
         */
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Nested values get flags 0 instead of the passed flags. The order heading, image,
            // tracking data must match createFromParcel below.
            heading.writeToParcel(parcel, 0)
            image.writeToParcel(parcel, 0)
            trackingData.writeToParcel(parcel, 0)
            // Enums travel as their constant names, so renaming a BottomNavTab or InternalMarkType
            // constant makes valueOf throw IllegalArgumentException when reading.
            parcel.writeString(screen.name)
            parcel.writeString(internalMarkType.name)
        }

        companion object CREATOR : Parcelable.Creator<InternalFunctionality> {
            override fun createFromParcel(parcel: Parcel): InternalFunctionality {
                // Arguments are evaluated top to bottom, which matches the write order. A null
                // string read here fails at the !! with a NullPointerException.
                return InternalFunctionality(
                    Heading.CREATOR.createFromParcel(parcel),
                    Image.CREATOR.createFromParcel(parcel),
                    TrackingData.CREATOR.createFromParcel(parcel),
                    BottomNavTab.valueOf(parcel.readString()!!),
                    InternalMarkType.valueOf(parcel.readString()!!)
                )
            }

            /**
             * Returns an array of nulls of the requested size, as Parcelable.Creator requires.
             */
            override fun newArray(size: Int): Array<InternalFunctionality?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class InternalWebPage(
        override val heading: Heading,
        override val image: Image,
        override val trackingData: TrackingData,
        val url: String,
        val internalMarkType: InternalMarkType
    ) : ContentBoxType(heading, image, trackingData) {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            heading.writeToParcel(parcel, 0)
            image.writeToParcel(parcel, 0)
            trackingData.writeToParcel(parcel, 0)
            // The url is stored as a plain string between the tracking data and the mark type
            // name.
            parcel.writeString(url)
            parcel.writeString(internalMarkType.name)
        }

        companion object CREATOR : Parcelable.Creator<InternalWebPage> {
            override fun createFromParcel(parcel: Parcel): InternalWebPage {
                return InternalWebPage(
                    Heading.CREATOR.createFromParcel(parcel),
                    Image.CREATOR.createFromParcel(parcel),
                    TrackingData.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    InternalMarkType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<InternalWebPage?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class External(
        override val heading: Heading,
        override val image: Image,
        override val trackingData: TrackingData,
        val externalMarkType: ExternalMarkType,
        val externalUrl: String
    ) : ContentBoxType(heading, image, trackingData) {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            heading.writeToParcel(parcel, 0)
            image.writeToParcel(parcel, 0)
            trackingData.writeToParcel(parcel, 0)
            // Unlike the other variants' mark types, ExternalMarkType is written as a Parcelable
            // with the incoming flags, not by name.
            parcel.writeParcelable(externalMarkType, flags)
            parcel.writeString(externalUrl)
        }

        companion object CREATOR : Parcelable.Creator<External> {
            override fun createFromParcel(parcel: Parcel): External {
                // readParcelable resolves the written class through External's class loader, and
                // the !! fails if null was read.
                return External(
                    Heading.CREATOR.createFromParcel(parcel),
                    Image.CREATOR.createFromParcel(parcel),
                    TrackingData.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable(External::class.java.classLoader)!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<External?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * Convert to different content box types depending on which [ImageType] the content box hold.
     *
     * @param onContentBoxClickListener Listener invoked with the content box on click.
     * @param onContentBoxViewListener   Listener invoked with the content box when it is viewed.
     */
    fun toRecyclerItem(onContentBoxClickListener: (ContentBoxType) -> Unit, onContentBoxViewListener: (ContentBoxType) -> Unit): RecyclerItem {

        // The when has no else, so it compiles only while ImageType has exactly these three
        // values. For example, an image of type MEDIUM yields a MediumContentBoxItem that receives
        // this box and both listeners unchanged.
        return when (image.imageType) {
            ImageType.LARGE -> LargeContentBoxItem(this, onContentBoxClickListener, onContentBoxViewListener)
            ImageType.MEDIUM -> MediumContentBoxItem(this, onContentBoxClickListener, onContentBoxViewListener)
            ImageType.SMALL -> SmallContentBoxItem(this, onContentBoxClickListener, onContentBoxViewListener)
        }
    }

}
