package mapping

import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import sponsor.Sponsor

/** A list sponsor as the sponsor row shows it; both carry the same fields. */
fun Sponsor.mapSponsor(): SponsorUI =
    SponsorUI(title, text, legalTitle, legal, imageUrl, link, impressionTrackingUrls, brandmetricsUrl)
