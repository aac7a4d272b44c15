/*
 * Supplies ScreenDimens through ForecastDimensSource. It suspends on getVisibleWidthHeight for the
 * parent view, then passes that visible height as the bottom padding to getScreenDimens.
 */
package se.braleria.weatherapp.util.ui.screen

import android.view.View
import org.koin.core.annotation.Factory
import sp.ForecastDimensSource
import keyboard.KeyboardHelper
import sp.ScreenDimens

@Factory(binds = [ForecastDimensSource::class])
class ForecastScreenDimensProvider(private val screenHelper: KeyboardHelper) : ForecastDimensSource {
    override suspend fun getScreenDimens(viewGroup: View, parentViewGroup: View): ScreenDimens {
        val widthHeight = screenHelper.getVisibleWidthHeight(parentViewGroup)
        return screenHelper.getScreenDimens(widthHeight.second.toFloat())
    }
}
