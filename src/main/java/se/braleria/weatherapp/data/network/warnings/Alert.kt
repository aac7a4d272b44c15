/*
 * Holds one weather alert and moves it in two ways: Gson builds it from JSON through the nested
 * TypeAdapter, and Android's Parcel flattens and rebuilds it in a fixed field order. Nullable
 * non-string fields (event, severity) are written as a 0/1 presence flag followed by the value
 * only when the flag is 1. The nested Event writes its fields into the same parcel.
 */
package se.braleria.weatherapp.data.network.warnings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import se.braleria.weatherapp.data.network.AbstractTypeAdapter
import se.braleria.weatherapp.util.locale.LocaleProvider
import java.lang.reflect.Type

data class Alert(
    val id: String?,
    val area: String?,
    val heading: String?,
    val event: Event?,
    val severity: Int?,
    val severityLabel: String?,
    val description: String?,
    val timestamp: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(area)
        out.writeString(heading)
        // The flag tells createFromParcel whether to rebuild an Event. Skipping it would make the
        // reader take Event's first field as the flag.
        if (event == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            event.writeToParcel(out, flags)
        }
        if (severity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(severity)
        }
        // The write order must match the argument order in createFromParcel exactly. Moving one
        // field on either side shifts every later read.
        out.writeString(severityLabel)
        out.writeString(description)
        out.writeString(timestamp)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Alert> = object : Parcelable.Creator<Alert> {
            override fun createFromParcel(parcel: Parcel): Alert {
                return Alert(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The Event reads its fields from the current parcel position, right where
                        // the nested writeToParcel call put them.
                        Event.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // This read happens only when the flag is 1, so a null severity uses one
                        // int in the parcel and a set one uses two.
                        parcel.readInt()
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Alert?> {
                return arrayOfNulls(size)
            }
        }
    }

    class TypeAdapter : AbstractTypeAdapter<Alert>() {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Alert? {
            val data = json.asJsonObject ?: return null

            // The locale is worked out again on every deserialize call. A Swedish setting gives
            // "se" and any other gives "en". Only heading and severityLabel use it, while
            // description is read as a plain string.
            val locale = if (LocaleProvider().isSwedish) "se" else "en"

            return Alert(
                id = data.getAsStringOrNull("id"),
                area = data.getAsStringOrNull("area"),
                heading = data.getAsLocalizedStringOrNull("heading", locale),
                event = context.deserialize(data.get("event"), Event::class.java),
                severity = data.getAsIntegerOrNull("severity"),
                severityLabel = data.getAsLocalizedStringOrNull("severityLabel", locale),
                description = data.getAsStringOrNull("description"),
                timestamp = data.getAsStringOrNull("timestamp")
            )
        }
    }
}
