/*
 * Holds ski review state in one immutable value; @Parcelize generates the Parcelable code, so it
 * can be written to a Bundle.
 */
package se.braleria.weatherapp.data.network.ski

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import se.braleria.weatherapp.data.network.reviews.Review

@Parcelize
data class SkiReviewUI(
    val open: Boolean,
    val skiReportID: String,
    val canAdd: Boolean,
    val minutesToEnable: Long,
    val reviewToDisplay: Review?,
    val apiAndCacheReviews: List<Review>,
    val isReportingEnabled: Boolean
) : Parcelable
