/*
 * Supplies ScreenDimens through DayPollenSponsorRepository by asking the injected KeyboardHelper
 * with zero bottom padding, so no view is measured.
 */
package se.braleria.weatherapp.util.ui.screen

import org.koin.core.annotation.Factory
import sp.DayPollenSponsorRepository
import keyboard.KeyboardHelper
import sp.ScreenDimens

@Factory(binds = [DayPollenSponsorRepository::class])
class DayDetailsScreenDimensProvider(private val screenHelper: KeyboardHelper) : DayPollenSponsorRepository {

    override fun getScreenDimens(): ScreenDimens {
        return screenHelper.getScreenDimens(0f)
    }
}
