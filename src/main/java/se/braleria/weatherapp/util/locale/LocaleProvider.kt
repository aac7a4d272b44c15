/*
 * Picks the app locale from the device default. Any default locale whose language starts with sv
 * is kept, every other default becomes English, and the flags and codes below follow from that
 * choice.
 */
package se.braleria.weatherapp.util.locale

import java.util.Locale
import org.koin.core.annotation.Single

@Single
class LocaleProvider {
    val default: Locale
        get() =
            when {
                Locale.getDefault().language.startsWith("sv") -> Locale.getDefault()
                else -> Locale.ENGLISH
            }

    val englishLocale: Locale
        get() = Locale.ENGLISH

    /**
     * This compares by reference. A kept Swedish default is never the ENGLISH instance, so the
     * result is true exactly when the default language starts with sv.
     */
    val isSwedish: Boolean
        get() = default !== Locale.ENGLISH

    val languageCode: String
        get() =
            when {
                isSwedish -> "sv-se"
                else -> "en-us"
            }

    val languageDisplayName: String
        get() =
            when (default) {
                Locale.ENGLISH -> {
                    "english"
                }

                else -> {
                    "swedish"
                }
            }

    val swedishCountryCode: String
        get() = "se"
}
