/*
 * Helpers for the payment screen. One checks Google Play Services availability from a fragment,
 * then either shows the resolution dialog or logs the outcome. The rest parse a pricing phase's
 * ISO-8601 billing period and map it to monthly or yearly analytics types, falling back to monthly
 * when the phase is null or the period cannot be parsed.
 */
package payment.ui

import analytics.AnalyticsEvent.SubscribeClicked
import analytics.AnalyticsEvent.UserSubscribed.UserSubscriptionType
import androidx.fragment.app.Fragment
import app.billing.Product
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import logging.AppLogger
import java.time.Period

fun Fragment.checkPlayServices() {
    // Does nothing when the fragment is not attached to a context.
    context?.let {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(it)
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                AppLogger.tag("PaymentFragment").info("Google Play Services = requested action")
                val dialog = googleApiAvailability.getErrorDialog(
                    this,
                    status,
                    // request code for the resolution dialog
                    10045
                )
                dialog?.show()
            } else {
                AppLogger.tag("PaymentFragment").info("Google Play Services = Unsupported device $status")
            }
        } else {
            AppLogger.tag("PaymentFragment").info("Google Play Services = OK")
        }
    }
}


/**
 * Counts every month as 30 days, so P1Y2M3D gives (12 + 2) * 30 + 3 = 423.
 */
internal fun Period.toApproximateDays() = ((years * 12 + months) * 30) + days

internal fun Product.PricingPhase.parsePeriod(): Period? =
    try {
        Period.parse(billingPeriod)
    } catch (e: Exception) {
        // Any parse failure yields null instead of propagating, and the mappers below then fall
        // back to monthly.
        null
    }

internal fun Product.PricingPhase?.toSubscriptionPeriod() =
    this?.parsePeriod()?.let {
        // toTotalMonths counts a year as 12 months and ignores days, so P1Y and P12M are yearly
        // while P6M or P360D is monthly.
        when (it.toTotalMonths() >= 12) {
            true -> SubscribeClicked.SubscribeType.YEARLY
            else -> SubscribeClicked.SubscribeType.MONTHLY
        }
    } ?: SubscribeClicked.SubscribeType.MONTHLY

internal fun Product.PricingPhase?.toBillingCycle() =
    this?.parsePeriod()?.let {
        when (it.toTotalMonths() >= 12) {
            true -> UserSubscriptionType.YEARLY
            else -> UserSubscriptionType.MONTHLY
        }
    } ?: UserSubscriptionType.MONTHLY
