/*
 * Lets Room store values it cannot keep in a column directly, by turning them into JSON text,
 * epoch milliseconds or enum names and back. Methods come in pairs: one writes the column value
 * and one reads it. The writers serialize with the injected Gson. The readers parse with a
 * TypeToken so that generic element types are kept. Readers handle bad input in different ways:
 * some return null, the keyword lists fall back to empty, and others let the parse exception
 * escape.
 */
package se.braleria.weatherapp.data.cache.converters

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import java.util.Date

import se.braleria.weatherapp.data.cache.recents.RecentType
import se.braleria.weatherapp.data.network.golf.GolfAdKeywords
import se.braleria.weatherapp.data.network.swim.SwimAdKeywords
import se.braleria.weatherapp.data.repository.golf.model.GolfPlaceDetailsDataEntity
import se.braleria.weatherapp.data.repository.warning.model.WarningDetailsSectionEntity
import se.braleria.weatherapp.data.repository.warning.model.WarningSectionEntity

class Converters : KoinComponent {
    /**
     * Every JSON conversion here goes through this one delegated instance, so it must be
     * resolvable before Room runs any of these methods.
     */
    private val gson: Gson by inject()

    @TypeConverter
    fun golfPlaceDetailsDataEntityToJson(data: GolfPlaceDetailsDataEntity): String {
        return gson.toJson(data)
    }

    @TypeConverter
    fun jsonToGolfPlaceDetailsDataEntity(json: String): GolfPlaceDetailsDataEntity? {
        return try {
            // The anonymous TypeToken subclass captures the full type. Any parse failure yields
            // null, so a corrupt row reads as absent rather than failing the query.
            gson.fromJson<GolfPlaceDetailsDataEntity>(json, object : TypeToken<GolfPlaceDetailsDataEntity>() {}.type)
        } catch (ex: Exception) {
            null
        }
    }

    @TypeConverter
    fun warningSectionsEntityToJson(sections: List<WarningSectionEntity>): String {
        return gson.toJson(sections)
    }

    @TypeConverter
    fun jsonToSectionsEntity(data: String?): List<WarningSectionEntity>? {
        // A null column returns null without parsing. Malformed JSON also returns null, so callers
        // cannot tell the two cases apart.
        return data?.let {
            try {
                gson.fromJson<List<WarningSectionEntity>>(it, object : TypeToken<List<WarningSectionEntity>>() {}.type)
            } catch (ex: Exception) {
                null
            }
        }
    }

    @TypeConverter
    fun warningDetailsSectionsEntityToJson(sections: List<WarningDetailsSectionEntity>): String {
        return gson.toJson(sections)
    }

    @TypeConverter
    fun jsonToDetailsSectionsEntity(data: String?): List<WarningDetailsSectionEntity>? {
        return data?.let {
            try {
                gson.fromJson<List<WarningDetailsSectionEntity>>(it, object : TypeToken<List<WarningDetailsSectionEntity>>() {}.type)
            } catch (ex: Exception) {
                null
            }
        }
    }

    @TypeConverter
    fun listOfSwimAdKeywordToJson(keywords: List<SwimAdKeywords>): String {
        return gson.toJson(keywords)
    }

    // Missing or unreadable values fall back to an empty list
    @TypeConverter
    fun jsonToListOfSwimAdKeyword(data: String?): List<SwimAdKeywords> {
        return data?.let {
            try {
                // Without the TypeToken, Gson would build untyped maps instead of SwimAdKeywords
                // elements.
                gson.fromJson<List<SwimAdKeywords>>(it, object : TypeToken<List<SwimAdKeywords>>() {}.type)
            } catch (ex: Exception) {
                emptyList()
            }
        } ?: emptyList()
    }

    @TypeConverter
    fun listOfGolfAdKeywordToJson(keywords: List<GolfAdKeywords>): String {
        return gson.toJson(keywords)
    }

    // Missing or unreadable values fall back to an empty list
    @TypeConverter
    fun jsonToListOfGolfAdKeyword(data: String?): List<GolfAdKeywords> {
        return data?.let {
            try {
                gson.fromJson<List<GolfAdKeywords>>(it, object : TypeToken<List<GolfAdKeywords>>() {}.type)
            } catch (ex: Exception) {
                emptyList()
            }
        } ?: emptyList()
    }

    @TypeConverter
    fun toTimestamp(date: Date?): Long? {
        // Stores milliseconds since the epoch, so Date(1000) is written as 1000 and toDate(1000)
        // rebuilds the same instant. Null stays null in both directions.
        return date?.time
    }

    @TypeConverter
    fun toDate(timestamp: Long?): Date? {
        return timestamp?.let { Date(it) }
    }

    @TypeConverter
    fun stringsToJson(strings: List<String>): String {
        return gson.toJson(strings)
    }

    @TypeConverter
    fun jsonToStrings(json: String): List<String>? {
        // There is no try here, so malformed JSON throws out of the Room read. The text "null"
        // yields null.
        return gson.fromJson(json, object : TypeToken<List<String>>() {}.type)
    }

    @TypeConverter
    fun pairDoublesToJson(pair: Pair<Double, Double>?): String? {
        // A pair is written as {"first":1.0,"second":2.0}. A null pair becomes the text "null"
        // rather than a null column, and jsonToPairDoubles reads that text back as null.
        return gson.toJson(pair)
    }

    @TypeConverter
    fun jsonToPairDoubles(json: String?): Pair<Double, Double>? {
        return json?.let {
            gson.fromJson<Pair<Double, Double>>(it, object : TypeToken<Pair<Double, Double>>() {}.type)
        }
    }

    @TypeConverter
    fun intsToJson(ints: List<Int>): String {
        return gson.toJson(ints)
    }

    @TypeConverter
    fun jsonToInts(json: String): List<Int>? {
        // As with jsonToStrings, malformed JSON propagates as an exception instead of becoming
        // null.
        return gson.fromJson(json, object : TypeToken<List<Int>>() {}.type)
    }

    @TypeConverter
    fun toRecentType(value: String): RecentType {
        // valueOf throws IllegalArgumentException for a name with no matching constant, so
        // renaming a RecentType constant breaks reading rows written under the old name.
        return RecentType.valueOf(value)
    }

    @TypeConverter
    fun fromRecentType(value: RecentType): String {
        // Storing the name rather than the ordinal means reordering constants is harmless, but
        // renaming them is not.
        return value.name
    }
}
