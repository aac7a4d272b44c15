/*
 * Builds the label for an index place. getIndexText joins the name with the country for SKI, or
 * with the region and country for SWIM. getIndexStyledText then colours and shrinks the part after
 * the name using the passed text formatter.
 */
package se.braleria.weatherapp.ui.index

import android.content.Context
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.R
import places.index.IndexPlace.PlaceType

@Factory
class IndexTextFormatter {
    fun formatPlacesCount(count: Int) = "$count"

    fun getIndexStyledText(
        context: Context,
        textFormatter: TextFormatter2,
        placeType: PlaceType,
        indexPlaceName: String?,
        indexPlaceRegion: String?,
        indexPlaceCountry: String?
    ): CharSequence {
        // Everything after the place name is shown as smaller secondary text
        val mainLength = indexPlaceName.toString().length
        // A null name turns into "null" both here and in mainLength, so the split still lines up,
        // for example at 4.
        val string = getIndexText(placeType, indexPlaceName, indexPlaceRegion, indexPlaceCountry)
        val styled = textFormatter
            .applyColorFromAttr(context, string, R.attr.klartSecondaryText, mainLength, string.length)
        return textFormatter.applySize(styled, R.dimen.font_small, mainLength, styled.length)
    }

    fun getIndexText(
        placeType: PlaceType,
        placeNameRaw: String?,
        regionNameRaw: String?,
        countryNameRaw: String?
    ): String {
        // Any type other than SKI or SWIM throws, so callers must pass one of these two.
        val end = when (placeType) {
            PlaceType.SKI -> countryNameRaw
            // For example, name "Kivik", region "Skåne" and country "Sverige" give "Kivik Skåne,
            // Sverige".
            PlaceType.SWIM -> "$regionNameRaw, $countryNameRaw"
            else -> throw IllegalArgumentException("Unrecognized PlaceUI type!")
        }
        return "$placeNameRaw $end".trim()
    }
}
