/*
 * Exposes the device's battery saver and Doze idle state, read live from PowerManager on each
 * property access.
 */
package se.braleria.weatherapp.util.power

import android.os.PowerManager

import org.koin.core.annotation.Factory

import power.PowerStatusProvider

@Factory(binds = [PowerStatusProvider::class])
class PowerRepository(
    private val powerManager: PowerManager
) : PowerStatusProvider {
    val isInPowerSaveMode: Boolean get() = powerManager.isPowerSaveMode
    val isInIdleMode: Boolean get() = powerManager.isDeviceIdleMode
}
