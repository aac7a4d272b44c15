/*
 * Models three article tracking events (view, reading duration and click) as a sealed hierarchy.
 * All three share URL, title, sponsor name and pulse id. Because the hierarchy is sealed, a `when`
 * over it can be exhaustive.
 */
package se.braleria.weatherapp.util.analytics.pulse.article

sealed class ArticleEvent(
    open val absoluteUrl: String,
    open val title: String,
    open val sponsorName: String,
    open val pulseId: String
) {

    /**
     * Only View carries a publication date, a sponsored flag, a category and tags, and
     * PulseArticleTracker copies each of them into the view payload.
     */
    data class View(
        override val absoluteUrl: String,
        override val title: String,
        override val sponsorName: String,
        override val pulseId: String,
        val publicationDate: String,
        val isSponsored: Boolean,
        val categoryName: String,
        val tags: String
    ) : ArticleEvent(absoluteUrl, title, sponsorName, pulseId)

    data class Duration(
        override val absoluteUrl: String,
        override val title: String,
        override val sponsorName: String,
        override val pulseId: String,
        val duration: Long
    ) : ArticleEvent(absoluteUrl, title, sponsorName, pulseId)

    /**
     * clickUrl is sent as the event target, separate from the article's absoluteUrl.
     */
    data class Click(
        override val absoluteUrl: String,
        override val title: String,
        override val sponsorName: String,
        override val pulseId: String,
        val clickUrl: String
    ) : ArticleEvent(absoluteUrl, title, sponsorName, pulseId)
}
