/*
 * Tags how a screen was reached: a deep link with optional UTM data, a push with a title and
 * category, or in-app navigation.
 */
package se.braleria.weatherapp.util.navigation.model

import analytics.AnalyticsEvent.PushNotifications.PushCategory
import android.os.Parcelable

sealed interface SourceArgs : Parcelable {

    @kotlinx.parcelize.Parcelize
    data class FromDeepLink(val utm: UTMArgs?) : SourceArgs

    @kotlinx.parcelize.Parcelize
    data class FromPush(
        val title: String = "",
        val category: PushCategory = PushCategory.MANUAL
    ) : SourceArgs

    @kotlinx.parcelize.Parcelize
    data object InternalNavigation : SourceArgs
}
