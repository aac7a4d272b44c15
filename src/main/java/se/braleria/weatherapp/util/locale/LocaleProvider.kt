package se.braleria.weatherapp.util.locale

import java.util.Locale
import localization.LocaleProvider2
import org.koin.core.annotation.Single

@Single([LocaleProvider2::class])
class LocaleProvider : LocaleProvider2 {
    override val default: Locale
        get() =
            when {
                Locale.getDefault().language.startsWith("sv") -> Locale.getDefault()
                else -> Locale.ENGLISH
            }

    override val englishLocale: Locale
        get() = Locale.ENGLISH

    override val isSwedish: Boolean
        get() = default !== Locale.ENGLISH

    override val languageCode: String
        get() =
            when {
                isSwedish -> "sv-se"
                else -> "en-us"
            }

    override val languageDisplayName: String
        get() =
            when (default) {
                Locale.ENGLISH -> {
                    "english"
                }

                else -> {
                    "swedish"
                }
            }

    override val swedishCountryCode: String
        get() = "se"
}
