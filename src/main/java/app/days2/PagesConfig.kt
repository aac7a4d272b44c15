package app.days2

data class PagesConfig(
    val id: Int,
    val pages: List<Any>,
)
