/*
 * Represents the appearance choice with stable integer ids: a system mode carries the current
 * system setting and derives isDark from it, while fromId maps a stored id back to an instance.
 */
package app.appearance

import appearance.AppearanceSystemMode

sealed class Appearance(val id: Int) {
    data object LightMode : Appearance(1) {
        override fun toString() = "Light"
    }

    data object DarkMode : Appearance(2) {
        override fun toString() = "Dark"
    }

    data class SystemMode(val systemMode: AppearanceSystemMode) : Appearance(-1) {
        override fun toString() = "System(systemMode=$systemMode)"
    }

    val isDark: Boolean
        get() = when(this) {
            LightMode -> false
            DarkMode -> true
            is SystemMode -> systemMode == AppearanceSystemMode.DARK
        }

    companion object {
        /**
         * The getSystemMode lambda runs only for id -1; any other unknown id throws.
         */
        fun fromId(id: Int, getSystemMode: () -> AppearanceSystemMode) = when(id) {
            1 -> LightMode
            2 -> DarkMode
            -1 -> SystemMode(getSystemMode())
            else -> throw IllegalArgumentException("Unknown AppearanceMode.id: $id")
        }
    }
}
