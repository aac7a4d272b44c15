package appearance

/** The light or dark setting the system reports. */
enum class AppearanceSystemMode {
    LIGHT,
    DARK,
}
