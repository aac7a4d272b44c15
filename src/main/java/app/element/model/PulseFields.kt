/*
 * Each enum maps a name used in code to the exact string written into the Pulse event JSON, read
 * through its value property.
 */
package app.element.model

/** Keys and values of the Pulse event JSON that the app builds. */
enum class EventField(val value: String) {
    Id("@id"), Type("@type"), Object("object"), Action("action"), ContentType("contentType"),
    Duration("duration"), Target("target"),
}

enum class ElementField(val value: String) {
    Id("@id"), Type("@type"), Category("category"), Name("name"), Title("title"), Url("url"),
    /**
     * CustomSpt writes the prefixed key spt:custom. Sponsor and Tags also appear in CustomField
     * with the same strings, but they belong to a different object of the event.
     */
    Tags("tags"), Page("page"), Sponsor("sponsor"), ElementType("elementType"), CustomSpt("spt:custom"),
}

enum class CustomField(val value: String) {
    IsSponsored("isSponsored"), Published("published"), Sponsor("sponsor"), Tags("tags"),
    BoxType("boxType"), Place("place"), Region("region"), Country("country"),
}

enum class TargetField(val value: String) { Url("url") }

enum class ElementKindView(val value: String) { View("View"), Engagement("Engagement"), Launch("Launch") }

enum class ActionType2(val value: String) { Click("Click"), Swipe("Swipe") }

enum class ElementKind(val value: String) {
    /**
     * The values differ in case: UIElement is capitalised and the rest are lowercase. Each is
     * written exactly as given.
     */
    UIElement("UIElement"), Button("button"), Teaser("teaser"), Sponsor("sponsor"), Swipe("swipe"), Widget("widget"),
}
