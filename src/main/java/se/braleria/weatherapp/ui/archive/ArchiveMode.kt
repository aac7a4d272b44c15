package se.braleria.weatherapp.ui.archive

/**
 * Used to determine the content shown to the user
 * Read More leaves out the selected article, Articles deliver the whole set
 */
sealed class ArchiveMode {
    data object Articles : ArchiveMode()
    data object ReadMore : ArchiveMode()
}
