/*
 * Turns a push payload of string keys and values into a Category that says where the notification
 * should lead, deciding it once at construction. The type value picks the branch, and weather talk
 * pushes also read target and, for two targets, parse a JSON args value with Gson. Every failure
 * becomes Category.Error wrapping an exception whose message is the whole payload, so construction
 * does not throw for bad payloads. Equality and hash use the payload and the Gson instance, while
 * toString shows only the payload.
 */
package se.braleria.weatherapp.util.notifications

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class NotificationData(
    private val data: Map<String, String>,
    private val gson: Gson,
) {
    val title: String? = data[PayloadKey.Title.value]
    val text: String? = data[PayloadKey.Text.value]

    val destination: Category

    init {
        val type = data[PayloadKey.Type.value]
        val id = data[PayloadKey.Id.value]
        // Branch order matters: a test push accepts a missing id, but a warning or today push
        // without an id falls through to else. For example, {"type":"0"} with no id gives
        // Error(UnknownTypeException).
        destination = when {
            type == PushType.Test.id -> Category.Test(id)
            type == PushType.Warnings.id && id != null -> Category.Warning(id)
            type == PushType.TodayForecast.id && id != null -> Category.Today(id)

            type == PushType.WeatherTalk.id -> {
                // A missing target is null, matches no entry, and gives UnknownTargetException.
                when (val target = data[PayloadKey.Target.value]) {
                    PushTarget.ForecastDaysPushPlace.target -> {
                        Category.WeatherTalk.ForecastDays
                    }
                    PushTarget.StandardPage.target -> {
                        parseArgs(data) { parseStandardPage(it) }
                    }
                    PushTarget.InternalFunctionality.target -> {
                        parseArgs(data) { parseInternalFunctionality(it) }
                    }
                    else -> {
                        Category.Error(UnknownTargetException(data))
                    }
                }
            }

            else -> Category.Error(UnknownTypeException(data))
        }
    }

    sealed class Category {
        data class Error(val throwable: Throwable) : Category()

        data class Warning(val areaId: String) : Category()


        data class Today(val placeId: String) : Category()

        data class Test(val placeId: String?) : Category()

        sealed class WeatherTalk : Category() {
            data object ForecastDays : WeatherTalk()
            data class StandardPage(val url: String) : WeatherTalk()
            data class InternalFunctionality(val args: PushArgs.WeatherTalkInternalFunctionality) : WeatherTalk()
        }
    }

    /**
     * Shapes that Gson fills from the args JSON; fields are nullable because keys absent from the
     * JSON leave them null.
     */
    object PushArgs {
        data class WeatherTalkInternalFunctionality(
            val viewType: String?,
        )

        data class WeatherTalkStandardPage(
            val url: String?,
        )
    }

    /**
     * Ids are compared as exact strings against the type value, so "2" selects WeatherTalk and any
     * other text is unknown.
     */
    enum class PushType(val id: String) {
        Test("-1"),
        Warnings("0"),
        TodayForecast("1"),
        WeatherTalk("2"),
    }

    enum class PushTarget(val target: String) {
        ForecastDaysPushPlace("forecastDaysPushPlace"),
        StandardPage("standardPage"),
        InternalFunctionality("internalFunctionality")
    }

    enum class PayloadKey(val value: String) {
        Title("title"),
        Text("text"),
        Type("type"),
        Id("id"),
        Target("target"),
        Args("args")
    }

    class MissingStandardPageUrlException(data: Map<String, String>) : Throwable(data.toString())
    class UnknownTypeException(data: Map<String, String>) : Throwable(data.toString())
    class MissingArgsException(data: Map<String, String>) : Throwable(data.toString())
    class ArgsParseException(data: Map<String, String>) : Throwable(data.toString())
    class UnknownTargetException(data: Map<String, String>) : Throwable(data.toString())

    private fun parseStandardPage(args: String): Category {
        val standardPage: PushArgs.WeatherTalkStandardPage = gson.fromJson(
            args, object : TypeToken<PushArgs.WeatherTalkStandardPage>() {}.type
        )

        /**
         * An args JSON without url, such as "{}", yields Error(MissingStandardPageUrlException)
         * instead of a page.
         */
        return standardPage
            .url
            ?.let { Category.WeatherTalk.StandardPage(it) }
            ?: Category.Error(MissingStandardPageUrlException(data))
    }

    /**
     * Unlike the standard page, no field is checked, so args "{}" gives InternalFunctionality with
     * a null viewType.
     */
    private fun parseInternalFunctionality(args: String): Category {
        return gson.fromJson<PushArgs.WeatherTalkInternalFunctionality>(
            args, object : TypeToken<PushArgs.WeatherTalkInternalFunctionality>() {}.type
        ).let(Category.WeatherTalk::InternalFunctionality)
    }

    /**
     * A missing args key gives MissingArgsException, and any exception from parse, such as
     * malformed JSON, is turned into ArgsParseException.
     */
    private fun parseArgs(map: Map<String, String>, parse: (String) -> Category): Category {
        return map[PayloadKey.Args.value]
            ?.let {
                try {
                    parse(it)
                } catch (e: Exception) {
                    Category.Error(ArgsParseException(map))
                }
            }
            ?: Category.Error(MissingArgsException(map))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationData) return false
        if (data != other.data) return false
        if (gson != other.gson) return false
        return true
    }

    override fun hashCode(): Int {
        var result = data.hashCode()
        result = 31 * result + gson.hashCode()
        return result
    }

    override fun toString(): String {
        return "NotificationData(data=$data)"
    }
}
