package app.ui.base

data class BottomNavigationData(
        val screen : Screen,
        val view : NavigationView
)
