/*
 * Feeds the parser whole link strings and compares its result with a UTMArgs value. The first link
 * mixes utm_ parameters with a non-campaign one and a bare utm_term with no value. The second test
 * expects null both for a link with no utm_ keys and for one whose only utm_ key is empty.
 */
package se.braleria.weatherapp.util.deeplinks

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import se.braleria.weatherapp.util.navigation.model.UTMArgs

/** A deep link's campaign parameters: only the decoded utm_ ones count, and none at all gives null. */
class DeepLinksUTMParamsParserTest {

    private val parser = DeepLinksUTMParamsParser()

    @Test
    fun readsDecodedUtmParametersAndIgnoresTheRest() {
        // spring%20sale must come back decoded as spring sale, utm_medium fills channel, and the
        // bare utm_term leaves terms null.
        val utm = parser.parse(
            "https://www.forecast.example/sverige/stockholm/v%C3%A4der-stockholm/" +
                "?utm_source=push&utm_medium=app&utm_campaign=spring%20sale&ref=x&utm_term"
        )
        assertEquals(UTMArgs(campaign = "spring sale", channel = "app", content = null, source = "push", terms = null), utm)
    }

    @Test
    fun linkWithoutUtmParametersGivesNull() {
        assertNull(parser.parse("https://www.forecast.example/kartor/"))
        // A utm_ key with an empty value counts as absent, so this link gives null like one with
        // no keys at all.
        assertNull(parser.parse("https://www.forecast.example/?ref=x&utm_content="))
    }
}
