/*
 * Turns each article event into a JSON payload and hands it to the Pulse tracker, with one method
 * per event kind. Every payload has the literal id "0", an event type and an object block whose id
 * is the pulseId run through the formatter. A view describes the article with its own category,
 * URL and sponsorship fields. Duration and click payloads always set IsSponsored to true and build
 * their category from the sponsor name. Koin builds a new instance for each request and binds it
 * as the ArticleTracker interface.
 */
package se.braleria.weatherapp.util.analytics.pulse.article

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.oblera.pulse.tracker.PulseTracker
import org.koin.core.annotation.Factory
import app.element.model.ActionType2
import app.element.model.CustomField
import app.element.model.ElementField
import app.element.model.EventField
import app.element.model.TargetField
import analytics2.PulseTrackersV2

@Factory(
        binds = [PulseTrackersV2.ArticleTracker::class]
)
class PulseArticleTracker(
        private val pulseTracker: PulseTracker,
        private val pulseFormatter: PulseTrackersV2.PulseFormatter
) : PulseTrackersV2.ArticleTracker {

    /**
     * Adds the prefix, then lowercases the whole string, so "Acme" becomes "annons > acme".
     */
    private fun sponsoredArticleCategory(categoryName: String) = "annons > $categoryName".lowercase()

    override fun trackView(data: ArticleEvent.View) = pulseTracker.track(
            JsonObject().apply {
                addProperty(EventField.Id.value, "0")
                addProperty(EventField.Type.value, "View")
                addProperty(EventField.ContentType.value, "Content")
                add(EventField.Object.value, JsonObject().apply {
                    addProperty(ElementField.Id.value, pulseFormatter.formatArticleSdrnId(data.pulseId))
                    addProperty(ElementField.Type.value, "Article")
                    addProperty(ElementField.Category.value, data.categoryName)
                    addProperty(ElementField.Name.value, data.title)
                    addProperty(ElementField.Url.value, data.absoluteUrl)
                    // For a view, the sponsorship fields come from the event, so a non-sponsored
                    // article sends false here.
                    add(ElementField.CustomSpt.value, JsonObject().apply {
                        addProperty(CustomField.IsSponsored.value, data.isSponsored)
                        addProperty(CustomField.Published.value, data.publicationDate)
                        addProperty(CustomField.Sponsor.value, data.sponsorName)
                    })
                    // Tags are sent as the single string the event holds, unlike the duration
                    // payload, which sends an array.
                    addProperty(ElementField.Tags.value, data.tags)
                })
            }
    )

    override fun trackDuration(data: ArticleEvent.Duration) = pulseTracker.track(
            JsonObject().apply {
                addProperty(EventField.Id.value, "0")
                addProperty(EventField.Type.value, "Engagement")
                // Duration sits at the event level beside the type, not inside the object.
                addProperty(EventField.Duration.value, data.duration)
                add(EventField.Object.value, JsonObject().apply {
                    addProperty(ElementField.Id.value, pulseFormatter.formatArticleSdrnId(data.pulseId))
                    addProperty(ElementField.Type.value, "Article")
                    // Duration carries no category name, so the category is built from the sponsor
                    // name instead.
                    addProperty(ElementField.Category.value, sponsoredArticleCategory(data.sponsorName))
                    addProperty(ElementField.Name.value, data.title)
                    add(ElementField.CustomSpt.value, JsonObject().apply {
                        addProperty(CustomField.IsSponsored.value, true)
                        addProperty(CustomField.Sponsor.value, data.sponsorName)
                    })
                    // The sponsor name is the only tag, sent as a one-element array.
                    add(ElementField.Tags.value, JsonArray().apply {
                        add(data.sponsorName)
                    })
                })
            }
    )

    override fun trackClick(data: ArticleEvent.Click) = pulseTracker.track(
            JsonObject().apply {
                addProperty(EventField.Id.value, "0")
                addProperty(EventField.Type.value, "Engagement")
                // Clicks share the Engagement type with duration events and are told apart by this
                // action.
                addProperty(EventField.Action.value, ActionType2.Click.value)
                add(EventField.Object.value, JsonObject().apply {
                    addProperty(ElementField.Id.value, pulseFormatter.formatArticleSdrnId(data.pulseId))
                    // The object is typed as a UI element, yet its id is still the formatted
                    // article id.
                    addProperty(ElementField.Type.value, "UIElement")
                    addProperty(ElementField.Category.value, sponsoredArticleCategory(data.sponsorName))
                    addProperty(ElementField.Name.value, data.title)
                    add(ElementField.CustomSpt.value, JsonObject().apply {
                        addProperty(CustomField.IsSponsored.value, true)
                        addProperty(CustomField.Sponsor.value, data.sponsorName)
                    })
                })
                // The link destination goes in its own top-level target block.
                add(EventField.Target.value, JsonObject().apply {
                    addProperty(TargetField.Url.value, data.clickUrl)
                })
            }
    )
}
