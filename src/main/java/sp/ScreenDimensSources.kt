package sp

import android.view.View

/** Screen dimensions of the forecast lists, measured from the visible part of their parent view. */
interface ForecastDimensSource {
    suspend fun getScreenDimens(viewGroup: View, parentViewGroup: View): ScreenDimens
}

/** Screen dimensions of the day details list. */
interface DayPollenSponsorRepository {
    fun getScreenDimens(): ScreenDimens
}
