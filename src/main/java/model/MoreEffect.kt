package model

import se.braleria.weatherapp.util.navigation.LaunchArgs

/** What the more menu asks its screen to do: open a destination, sign in or sign out. */
sealed interface MoreEffect {
    data class Navigate(val args: LaunchArgs) : MoreEffect

    data object Login : MoreEffect

    data object Logout : MoreEffect
}
