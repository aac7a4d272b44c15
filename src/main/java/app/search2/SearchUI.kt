/*
 * Holds one search result's place fields and click action, and builds its display text.
 * formatSearchText gets the full string from the SearchTextProvider, then colours and shrinks
 * every character after the place name.
 */
package app.search2

import android.content.Context
import androidx.annotation.DrawableRes
import app.place.Place
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2

/**
 * Represents a Place and corresponding UI
 */
data class SearchUI(
    val placeId: String,
    val placeType: Place.PlaceType,
    val placeName: String,
    val placeRegion: String?,
    val placeCountry: String?,
    @DrawableRes
    val iconResId: Int,
    val onClick: () -> Unit
) {
    /**
     * Builds the search text, styling everything after the place name as smaller secondary text.
     */
    fun formatSearchText(
        context: Context,
        searchTextFormatter: SearchTextProvider,
        textFormatter: TextFormatter2
    ): CharSequence {

        // This assumes the full text begins with placeName: for "Lund" (length 4) and full text
        // "Lund, Skåne" (length 11), indices 4 to 11 hold ", Skåne" and get styled.
        val start = placeName.length
        val fullText = searchTextFormatter.getSearchText(placeType, placeName, placeRegion, placeCountry)
        val coloredText = textFormatter.applyColorFromAttr(
            context,
            fullText,
            R.attr.klartSecondaryText,
            start,
            fullText.length
        )
        // Size is applied over the same range on the coloured text, so both spans cover the
        // suffix; if the full text is only the name, the range is empty.
        return textFormatter.applySize(coloredText, R.dimen.font_small, start, coloredText.length)
    }
}
