package se.braleria.weatherapp.data.network

import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** A Gson deserializer that reads a JSON object field by field; absent and null fields read as null. */
abstract class AbstractTypeAdapter<T> : JsonDeserializer<T> {

    private fun JsonObject.field(key: String): JsonElement? = get(key)?.takeUnless { it.isJsonNull }

    protected fun JsonObject.getAsStringOrNull(key: String): String? = field(key)?.asString

    protected fun JsonObject.getAsIntegerOrNull(key: String): Int? = field(key)?.asInt

    /** A text given per language, as {"se": ..., "en": ...}: the one for [locale]. */
    protected fun JsonObject.getAsLocalizedStringOrNull(key: String, locale: String): String? =
        field(key)?.takeIf { it.isJsonObject }?.asJsonObject?.getAsStringOrNull(locale)
}
