/*
 * Holds one sponsor's data and decides whether it should be shown, by screen name, date window,
 * weekday name and whether it has a usable logo. Consent handling returns a copy, so the original
 * entity is not changed.
 */
package se.braleria.weatherapp.data.repository.sponsor.model

import java.time.OffsetDateTime
import time.TimeParser
import se.braleria.weatherapp.util.time.TimeProvider
import dateformat.DateType
import app.format.DateFacade
import se.braleria.weatherapp.data.repository.consent.ConsentRepositoryContract.CurrentConsent
import se.braleria.weatherapp.util.locale.LocaleProvider

data class SponsorEntity(
    val id: String?,
    val title: String?,
    val text: String?,
    val from: String?,
    val to: String?,
    val linkUrl: String,
    val legalTitle: String?,
    val legal: String?,
    val views: List<String>,
    val imageUrl: String,
    val occurrences: List<String>,
    val impressionTrackingUrls: List<String>,
    val brandmetricsUrl: String?,
) {
    /**
     * Both URLs must be non-empty; an empty string in either means no logo.
     */
    val hasLogo get() = linkUrl.isNotEmpty() && imageUrl.isNotEmpty()

    private fun occursOnDay(dayName: String) =
        occurrences.any { it == dayName }

    fun isInDatesRange(nowDate: OffsetDateTime, timeParser: TimeParser): Boolean {
        // A missing start or end means the sponsor is out of range. Both bounds are exclusive, so
        // a now equal to from or to gives false.
        return if (this.from == null || this.to == null) {
            false
        } else {
            val dateFrom = timeParser.parseWithOffset(this.from)
            val dateTo = timeParser.parseWithOffset(this.to)
            dateFrom.isBefore(nowDate) && dateTo.isAfter(nowDate)
        }
    }

    fun isVisibleOnScreenName(screenName: String) =
        this.views.any { it == screenName }

    fun makeCompliantWithConsents(currentConsent: CurrentConsent): SponsorEntity {
        // An uninitialized consent state counts as no consent.
        val canUseThirdParty = when (currentConsent) {
            CurrentConsent.NotInitialized -> false
            is CurrentConsent.CMPConsent -> currentConsent.consent.hasAdvertisingOptIn
        }
        return if (canUseThirdParty) {
            this
        } else {
            // Without consent only the Brandmetrics URL is dropped
            this.copy(
                brandmetricsUrl = null,
            )
        }
    }

    fun occursOnTheCurrentDayName(
        dateFacade: DateFacade,
        timeProvider: TimeProvider,
        localeProvider: LocaleProvider,
    ): Boolean {
        // The name is lowercased with the English locale, so occurrences must hold exact lowercase
        // English names such as monday to match.
        val weekdayName = dateFacade.getWeekdayFullName(
            timeProvider.nowDateString(),
            DateType.Offset,
            localeProvider.englishLocale
        )
            .lowercase(localeProvider.englishLocale)
        return occursOnDay(weekdayName)
    }
}
