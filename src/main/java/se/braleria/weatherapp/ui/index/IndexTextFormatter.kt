package se.braleria.weatherapp.ui.index

import android.content.Context
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.R
import app.mapping.activity.IndexTextFormatting
import places.index.IndexPlace.PlaceType

@Factory
class IndexTextFormatter : IndexTextFormatting {
    override fun formatPlacesCount(count: Int) = "$count"

    override fun getIndexStyledText(
        context: Context,
        textFormatter: TextFormatter2,
        placeType: PlaceType,
        placeNameRaw: String?,
        regionNameRaw: String?,
        countryNameRaw: String?
    ): CharSequence {
        // Everything after the place name is shown as smaller secondary text
        val mainLength = placeNameRaw.toString().length
        val string = getIndexText(placeType, placeNameRaw, regionNameRaw, countryNameRaw)
        val styled = textFormatter
            .applyColorFromAttr(context, string, R.attr.klartSecondaryText, mainLength, string.length)
        val smaller = textFormatter.applySize(styled, R.dimen.font_small, mainLength, styled.length)
        return smaller
    }

    fun getIndexText(
        placeType: PlaceType,
        placeNameRaw: String?,
        regionNameRaw: String?,
        countryNameRaw: String?
    ): String {
        val end = when (placeType) {
            PlaceType.SKI -> countryNameRaw
            PlaceType.SWIM -> "$regionNameRaw, $countryNameRaw"
            else -> throw IllegalArgumentException("Unrecognized PlaceUI type!")
        }
        return "$placeNameRaw $end".trim()
    }
}
