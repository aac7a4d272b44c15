/*
 * Pulls UTM tracking values out of a deep-link URL. parse takes the raw query from java.net.URI,
 * and queryMap splits and URL-decodes it, keeping only utm_ keys. The five known keys are then
 * packed into UTMArgs, or parse returns null when none of them has a value.
 */
package se.braleria.weatherapp.util.deeplinks

import app.deeplink.UtmParser
import java.net.URI
import java.net.URLDecoder
import org.koin.core.annotation.Single
import se.braleria.weatherapp.util.navigation.model.UTMArgs

@Single(binds = [UtmParser::class])
class DeepLinksUTMParamsParser : UtmParser {

    // Keeps only the URL-decoded "utm_" parameters of the query
    private fun queryMap(query: String): Map<String, String> =
        query
            .split("&")
            .mapNotNull {
                val paramElements = it.split("=")
                // Only pieces with exactly one '=' are kept, so a lone "utm_source" or "a=b=c" is
                // dropped. If a key repeats, toMap keeps its last value.
                if (paramElements.size == 2) {
                    val (rawKey, rawValue) = paramElements[0] to paramElements[1]
                    val key = URLDecoder.decode(rawKey, "UTF-8")
                    val value = URLDecoder.decode(rawValue, "UTF-8")
                    if (key.startsWith("utm_")) {
                        key to value
                    } else null
                } else null
            }
            .toMap()

    override fun parse(url: String): UTMArgs? {
        // A URL with no query part yields null here, and a malformed URL makes the URI constructor
        // throw URISyntaxException.
        val query = URI(url).rawQuery ?: return null
        val (campaign, medium, content, source, term) = with (queryMap(query)) {
            listOf(
                get("utm_campaign"),
                get("utm_medium"),
                get("utm_content"),
                get("utm_source"),
                get("utm_term")
            )
        }
        // For example, "?utm_source=" decodes to a blank value, so every field is null or blank
        // and nothing is returned.
        if (
            listOf(campaign, medium, content, source ,term).all { it.isNullOrBlank() }
        ) return null
        return UTMArgs(campaign, medium, content, source ,term)
    }
}
