/*
 * Bundles one hour with its place name, optional sponsorship, footer text and place data.
 */
package se.braleria.weatherapp.data.network.forecast

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import se.braleria.weatherapp.ui.hours.items.SponsorshipUI
import se.braleria.weatherapp.util.analytics.pulse.model.PulsePlaceData

/**
 * Parcelize requires every property type, including SponsorshipUI and PulsePlaceData, to be
 * Parcelable too.
 */
@Parcelize
data class HourDetailsData(
    val placeName: String?,
    val sponsorshipUI: SponsorshipUI?,
    val footerText: String,
    val hour: Hour,
    val pulsePlaceData: PulsePlaceData
) : Parcelable
