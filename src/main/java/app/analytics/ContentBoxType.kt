/*
 * A closed set of content box kinds, each exposing a fixed lowercase string through value.
 */
package app.analytics

sealed class ContentBoxType(val value: String) {
    data object Ad : ContentBoxType("ad")
    data object InternalLink : ContentBoxType("internal_link")
    data object InternalArticle : ContentBoxType("internal_article")
    data object ExternalLink : ContentBoxType("external_link")
}
