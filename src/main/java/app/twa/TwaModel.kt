/*
 * Pairs a URL with extra string parameters, both defaulting to empty.
 */
package app.twa

data class TwaModel(
    val url: String = "",
    val extraParams: HashMap<String, String> = HashMap()
) {
    override fun toString(): String = "TWAModel(url=$url, extraParams=$extraParams)"
}
