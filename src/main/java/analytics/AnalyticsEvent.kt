/*
 * Defines a closed set of analytics events, each carrying a fixed event name and an ordered list
 * of FaParam name/value pairs that is built once, from the constructor arguments, when the event
 * is created. Constant events are data objects with fixed params. Parameterised events are data
 * classes that compute their params inline in the superclass call. The longer mappings live in
 * companion functions: AppStart.buildParams, PushNotifications.fromPush and
 * ArticleTimeSpent.timeRange. All values are strings, and booleans are rendered differently per
 * event ("Yes"/"No", "on"/"off" or "true"/"false"), so a consumer must not assume one boolean
 * format.
 */
package analytics

import app.appearance.Appearance
import se.braleria.weatherapp.data.network.article.Article
import se.braleria.weatherapp.util.notifications.NotificationData
import se.braleria.weatherapp.util.remoteconfig.model.DayDetailsComboPromptConfig

/**
 * Subclasses supply params through this constructor, so the list is fixed at creation; a data
 * class copy() with new fields builds a fresh list rather than editing the old one. When no params
 * are given, the default is an empty list.
 */
sealed class AnalyticsEvent(
    val eventName: String,
    val params: List<FaParam> = listOf(),
) : app.analytics.AnalyticsEvent {
    /**
     * Both travel tip events send only their name, with an explicitly empty parameter list.
     */
    data object TravelTipImageLoaded : AnalyticsEvent(
        eventName = "travel_tip",
        params = listOf(),
    )

    data object TravelSeasonTipImageLoaded : AnalyticsEvent(
        eventName = "travel_season_tip",
        params = listOf(),
    )

    /**
     * Relies on the default empty params, so it behaves like the travel tip objects above.
     */
    data object ExpandDayDetails : AnalyticsEvent(eventName = "expand_day_details")

    /**
     * The search term is passed through as given, so an empty term is still sent as an
     * empty-string value.
     */
    data class Search(
        val searchTerm: String,
    ) : AnalyticsEvent(
        eventName = "search",
        params = listOf(
            FaParam(
                name = "search_term",
                value = searchTerm,
            ),
        ),
    )

    /**
     * screen_name is always first, and place parameters are appended only when place is non-null.
     * The elvis fallback also covers PlaceParams.params returning null, so either case adds
     * nothing.
     */
    data class ScreenView(
        val screenName: String,
        val place: FaPlace? = null,
    ) : AnalyticsEvent(
        eventName = "screen_view",
        params = listOf(
            FaParam(
                name = "screen_name",
                value = screenName,
            ),
        ) + (
            place?.let { PlaceParams.params(it) } ?: listOf()
        ),
    )

    /**
     * Shares the creative_name key with CalendarAdView; the two differ only in event name.
     */
    data class CalendarAdClick(
        val creativeName: String,
    ) : AnalyticsEvent(
        eventName = "clicks_calendar_ad",
        params = listOf(
            FaParam(
                name = "creative_name",
                value = creativeName,
            ),
        ),
    )

    data class CalendarAdView(
        val creativeName: String,
    ) : AnalyticsEvent(
        eventName = "view_calendar_ad",
        params = listOf(
            FaParam(
                name = "creative_name",
                value = creativeName,
            ),
        ),
    )

    /**
     * Builds one of two lists: SponsorClick("X") gives only sponsor_name, while SponsorClick("X",
     * "Home") adds screen_name = "Home". A null screen omits the key instead of sending an empty
     * value.
     */
    data class SponsorClick(
        val sponsorName: String,
        val screenName: String? = null,
    ) : AnalyticsEvent(
        eventName = "clicks_sponsor_logos",
        params = if (screenName == null) {
            listOf(
                FaParam(
                    name = "sponsor_name",
                    value = sponsorName,
                ),
            )
        } else {
            listOf(
                FaParam(
                    name = "sponsor_name",
                    value = sponsorName,
                ),
                FaParam(
                    name = "screen_name",
                    value = screenName,
                ),
            )
        },
    )

    /**
     * Parameters go out in a fixed order; the two day numbers are sent as decimal strings, e.g.
     * dayPosition 3 becomes "3". days_from_now is the actual position, and rule_days_from_now is
     * the config's fromDay threshold.
     */
    data class ComboPromptClick(
        val faScreenValue: String,
        val promptConfig: DayDetailsComboPromptConfig,
        val dayPosition: Int,
    ) : AnalyticsEvent(
        eventName = "snackbar_compareref_click",
        params = listOf(
            FaParam(
                name = FaParam.ScreenParam.ScreenTitle.key,
                value = faScreenValue,
            ),
            FaParam(
                name = "days_from_now",
                value = dayPosition.toString(),
            ),
            FaParam(
                name = "rule_days_from_now",
                value = promptConfig.fromDay.toString(),
            ),

            FaParam(
                name = "label_text",
                value = promptConfig.label,
            ),

            FaParam(
                name = "action_text",
                value = promptConfig.action,
            ),

        ),
    )

    /**
     * Sends faScreen.name under the shared screen title key, as LoginCancelledByUser does.
     */
    data class FavouriteAddClick(
        val faScreen: Screen,
    ) : AnalyticsEvent(
        eventName = "click_add_favourite",
        params = listOf(
            FaParam(
                name = FaParam.ScreenParam.ScreenTitle.key,
                value = faScreen.name,
            ),
        ),
    )

    /**
     * The three widget events send the same constant widget_name value and differ only in event
     * name.
     */
    data object WidgetClicked : AnalyticsEvent(
        eventName = "click_widget",
        params = listOf(
            FaParam(
                name = "widget_name",
                value = "Widget_HS_flex_forecast",
            ),
        ),
    )

    data object WidgetInstall : AnalyticsEvent(
        eventName = "install_widget",
        params = listOf(
            FaParam(
                name = "widget_name",
                value = "Widget_HS_flex_forecast",
            ),
        ),
    )

    data object WidgetUninstall : AnalyticsEvent(
        eventName = "uninstall_widget",
        params = listOf(
            FaParam(
                name = "widget_name",
                value = "Widget_HS_flex_forecast",
            ),
        ),
    )

    data class LoginCancelledByUser(
        val faScreen: Screen,
    ) : AnalyticsEvent(
        eventName = "user_canceled_login",
        params = listOf(
            FaParam(
                name = FaParam.ScreenParam.ScreenTitle.key,
                value = faScreen.name,
            ),
        ),
    )

    data object MoreClickAccountLogOut : AnalyticsEvent(
        eventName = "click_more_account_log_out",
        params = listOf(),
    )

    /**
     * The value comes from the nested enum, so only the two listed subscription names can be sent.
     */
    data class SubscribeClicked(
        val type: SubscribeType,
    ) : AnalyticsEvent(
        eventName = "click_subscribe",
        params = listOf(
            FaParam(
                name = "subscription_name",
                value = type.subscriptionName,
            ),
        ),
    ) {
        // Carries the same strings as UserSubscriptionType, but the two enums are separate types;
        // changing one leaves the other untouched.
        enum class SubscribeType(val subscriptionName: String) {
            MONTHLY("adsfree_monthly"),
            YEARLY("adsfree_yearly")
        }
    }

    data class DeepLinkUrlClick(
        val faScreenValue: String,
    ) : AnalyticsEvent(
        eventName = "click_deep_link",
        params = listOf(
            FaParam(
                name = FaParam.ScreenParam.ScreenTitle.key,
                value = faScreenValue,
            ),
        ),
    )

    /**
     * A plain class rather than a data class: url is not a property, and equality is by identity,
     * so two clicks on the same URL are not equal.
     */
    class ExternalLinkClick(
        url: String,
    ) : AnalyticsEvent(
        eventName = "click_article_external",
        params = listOf(
            FaParam(
                name = "url",
                value = url,
            ),
        ),
    )

    /**
     * Boolean.toString gives "true" or "false", unlike the "Yes"/"No" used by push events.
     */
    data class LoginStateOnAppStart(
        val isLoggedIn: Boolean,
    ) : AnalyticsEvent(
        eventName = "user_logged_in",
        params = listOf(
            FaParam(
                name = "is_logged_in",
                value = isLoggedIn.toString(),
            ),
        ),
    )

    data class ContentBoxClick(
        val screenName: String,
        val headlineTitle: String,
    ) : AnalyticsEvent(
        eventName = "click_content_box",
        params = listOf(
            FaParam(
                name = FaParam.ScreenParam.ScreenTitle.key,
                value = screenName,
            ),
            FaParam(
                name = FaParam.ContentParam.ContentBoxTitle.key,
                value = headlineTitle,
            ),
        ),
    )

    /**
     * Same keys as ContentBoxClick plus the content box tag key, which carries tagsToTrack
     * unchanged.
     */
    data class ContentBoxView(
        val screenName: String,
        val headlineTitle: String,
        val tagsToTrack: String,
    ) : AnalyticsEvent(
        eventName = "view_content_box",
        params = listOf(
            FaParam(
                name = FaParam.ScreenParam.ScreenTitle.key,
                value = screenName,
            ),
            FaParam(
                name = FaParam.ContentParam.ContentBoxTitle.key,
                value = headlineTitle,
            ),
            FaParam(
                name = FaParam.ContentParam.ContentBoxTag.key,
                value = tagsToTrack,
            ),
        ),
    )

    data class UserSubscribed(
        val type: UserSubscriptionType,
    ) : AnalyticsEvent(
        eventName = "user_subscribed",
        params = listOf(
            FaParam(
                name = "subscription_name",
                value = type.subscriptionName,
            ),
        ),
    ) {
        enum class UserSubscriptionType(val subscriptionName: String) {
            MONTHLY("adsfree_monthly"),
            YEARLY("adsfree_yearly")
        }
    }

    /**
     * received is always "Yes" for every instance; only opened varies with isOpened.
     */
    data class PushNotifications(
        val isOpened: Boolean,
        val categoryName: PushCategory,
        val notificationTitle: String,
    ) : AnalyticsEvent(
        eventName = "push_notifications",
        params = listOf(
            FaParam(
                name = "received",
                value = "Yes",
            ),
            FaParam(
                name = "opened",
                value = if (isOpened) "Yes" else "No",
            ),
            FaParam(
                name = "push_category",
                value = categoryName.category,
            ),
            FaParam(
                name = "push_name",
                value = notificationTitle,
            ),
        ),
    ) {

        companion object {
            /**
             * Maps a notification category to an event: Today becomes MORNING, Warning becomes
             * WARNING, Error gives null, and the WeatherTalk variants and Test all become MANUAL.
             * The nullable return means callers must skip logging for null. isOpened defaults to
             * false, i.e. a receipt.
             */
            fun fromPush(
                push: NotificationData.Category,
                isOpened: Boolean = false,
                notificationTitle: String,
            ): AnalyticsEvent? = when (push) {
                is NotificationData.Category.Today -> PushNotifications(
                    isOpened = isOpened,
                    categoryName = PushCategory.MORNING,
                    notificationTitle = notificationTitle,
                )

                is NotificationData.Category.Warning -> PushNotifications(
                    isOpened = isOpened,
                    categoryName = PushCategory.WARNING,
                    notificationTitle = notificationTitle,
                )

                is NotificationData.Category.Error -> {
                    // Error notifications produce no analytics event.
                    null
                }

                // ForecastDays is matched by equality with an object, the other branches by type
                // check; all four share the MANUAL category.
                NotificationData.Category.WeatherTalk.ForecastDays,
                is NotificationData.Category.WeatherTalk.StandardPage,
                is NotificationData.Category.WeatherTalk.InternalFunctionality,
                is NotificationData.Category.Test,
                -> PushNotifications(
                    isOpened = isOpened,
                    categoryName = PushCategory.MANUAL,
                    notificationTitle = notificationTitle,
                )
            }
        }

        /**
         * The category string is what is sent as push_category.
         */
        enum class PushCategory(val category: String) {
            MORNING("morning"),
            WARNING("warning"),
            MANUAL("manual")
        }
    }

    data class ErrorScreen(
        val screenName: String,
    ) : AnalyticsEvent(
        eventName = "error_screen",
        params = listOf(
            FaParam(
                name = "screen_name",
                value = screenName,
            ),
        ),
    )

    /**
     * A snapshot of user state at launch, sent as one app_start event. The params come from a
     * companion function because the superclass argument is evaluated before the instance exists,
     * so instance members cannot be called there.
     */
    data class AppStart(
        val isLocationShared: Boolean,
        val selectedPlace: FaPlace?,
        val pushPlace: FaPlace?,
        val isActiveSubscriber: Boolean,
        val installedWidgetNames: List<String>,
        val selectedAppearance: Appearance,
        val deviceLanguageDisplayName: String?,
        val favouritePlaces: FavouritePlaces?,
        val pushEnabled: Boolean,
        val pushCategoryEnabled: Set<AppStartCategory>,
    ) : AnalyticsEvent(
        eventName = "app_start",
        params = buildParams(
            locationShared = isLocationShared,
            selectedPlace = selectedPlace,
            pushPlace = pushPlace,
            activeSubscriber = isActiveSubscriber,
            installedWidgetNames = installedWidgetNames,
            selectedAppearance = selectedAppearance,
            deviceLanguageDisplayName = deviceLanguageDisplayName,
            favouritePlaces = favouritePlaces,
            pushEnabled = pushEnabled,
            pushCategoryEnabled = pushCategoryEnabled,
        ),
    ) {

        companion object {
            /**
             * Emits keys in this order: location_sharing, the selected place keys, the push place
             * keys, subscription_name, widget_name, appearance, language, favourites,
             * favourites_category, push_enabled, push_category_enabled. Place keys, widget_name,
             * language and favourites_category are conditional; the rest are always present.
             */
            private fun buildParams(
                locationShared: Boolean,
                selectedPlace: FaPlace?,
                pushPlace: FaPlace?,
                activeSubscriber: Boolean,
                installedWidgetNames: List<String>,
                selectedAppearance: Appearance,
                deviceLanguageDisplayName: String?,
                favouritePlaces: FavouritePlaces?,
                pushEnabled: Boolean,
                pushCategoryEnabled: Set<AppStartCategory>,
            ): List<FaParam> = mutableListOf<FaParam>().apply {
                // Location sharing is reported as "on" or "off".
                add(
                    FaParam(
                        name = "location_sharing",
                        value = if (locationShared) "on" else "off",
                    ),
                )

                // The selected place uses PlaceParams' default keys, and a null result from params
                // adds nothing.
                if (selectedPlace != null) {
                    PlaceParams.params(
                        selectedPlace,
                    )?.let { addAll(it) }
                }
                // The push place uses push_-prefixed key names so its values do not overwrite the
                // selected place keys.
                pushPlace
                    ?.let { place ->
                        PlaceParams.params(
                            place,
                            "push_country",
                            "push_region",
                            "push_place",
                        )?.let { addAll(it) }
                    }

                // Despite the key name, the value is subscriber status as "true" or "false", not a
                // plan name.
                add(
                    FaParam(
                        name = "subscription_name",
                        value = if (activeSubscriber) "true" else "false",
                    ),
                )

                // Duplicates are removed before joining, e.g. ["A", "B", "A"] becomes "A,B"; an
                // empty list joins to "".
                val widgetNames = installedWidgetNames.distinct().joinToString(separator = ",")

                // widget_name is omitted entirely when no widgets are installed.
                if (widgetNames.isNotEmpty()) {
                    add(
                        FaParam(
                            name = "widget_name",
                            value = widgetNames,
                        ),
                    )
                }

                // Appearance is mapped to "dark", "light" or "automatic"; the when has no else
                // branch.
                add(
                    FaParam(
                        name = "appearance",
                        value = when (selectedAppearance) {
                            is Appearance.DarkMode -> "dark"
                            is Appearance.LightMode -> "light"
                            is Appearance.SystemMode -> "automatic"
                        },
                    ),
                )
                // Language is added only when a display name exists; an empty name is still sent.
                deviceLanguageDisplayName?.let { displayName ->
                    add(
                        FaParam(
                            name = "language",
                            value = displayName,
                        ),
                    )
                }

                // "Yes" only when favouritePlaces is non-null and has at least one positive count;
                // a null value gives "No".
                add(
                    FaParam(
                        name = "favourites",
                        value = if (favouritePlaces?.hasAnyFavourite() == true) "Yes" else "No",
                    ),
                )
                // Added whenever favouritePlaces is non-null, even when every count is zero; the
                // value is then "".
                favouritePlaces?.let { favourites ->
                    add(
                        FaParam(
                            name = "favourites_category",
                            value = favourites.activeCategories(),
                        ),
                    )
                }

                add(
                    FaParam(
                        name = "push_enabled",
                        value = if (pushEnabled) "Yes" else "No",
                    ),
                )

                // Always added; an empty set gives "", and the order follows the set's iteration
                // order.
                add(
                    FaParam(
                        name = "push_category_enabled",
                        value = pushCategoryEnabled.joinToString(",") { it.category },
                    ),
                )
            }
        }

        /**
         * Per-category favourite counts, each defaulting to 0.
         */
        data class FavouritePlaces(
            val regular: Int = 0,
            val ski: Int = 0,
            val swim: Int = 0,
            val golf: Int = 0,
        ) {
            /**
             * Only counts above zero count as a favourite.
             */
            fun hasAnyFavourite(): Boolean =
                regular > 0 || ski > 0 || swim > 0 || golf > 0

            /**
             * Categories are listed in the fixed order regular, ski, swim, golf, e.g. ski = 2 and
             * golf = 1 gives "ski,golf".
             */
            fun activeCategories(): String {
                val activeCategories = mutableListOf<String>()
                if (regular > 0) {
                    activeCategories.add("regular")
                }
                if (ski > 0) {
                    activeCategories.add("ski")
                }
                if (swim > 0) {
                    activeCategories.add("swim")
                }
                if (golf > 0) {
                    activeCategories.add("golf")
                }
                return activeCategories.joinToString(",")
            }
        }

        /**
         * Same strings as PushCategory, but a separate type used only for the app start push
         * settings.
         */
        enum class AppStartCategory(val category: String) {
            MORNING("morning"),
            WARNING("warning"),
            MANUAL("manual")
        }
    }

    /**
     * Sends the article's tracked tags and its title converted with toString().
     */
    data class ArticleRead(
        val article: Article,
    ) : AnalyticsEvent(
        eventName = "read_article",
        params = listOf(
            FaParam(
                name = FaParam.ContentParam.TagName.key,
                value = article.getTagsToTrack(),
            ),
            FaParam(
                name = FaParam.ContentParam.ContentBoxTitle.key,
                value = article.title.toString(),
            ),
        ),
    )

    /**
     * timeSpent is sent twice: raw under the time key and bucketed under time_range by timeRange.
     */
    data class ArticleTimeSpent(
        val article: Article,
        val timeSpent: Long,
    ) : AnalyticsEvent(
        eventName = "time_spent_article",
        params = listOf(
            FaParam(
                name = FaParam.ContentParam.TagName.key,
                value = article.getTagsToTrack(),
            ),
            FaParam(
                name = FaParam.ContentParam.ContentBoxTitle.key,
                value = article.title.toString(),
            ),
            FaParam(
                name = FaParam.TimeParam.MinutesSeconds.key,
                value = timeSpent.toString(),
            ),
            FaParam(
                name = "time_range",
                value = timeRange(timeSpent),
            ),
        ),
    ) {
        /**
         * Overridden so logging shows only title and time, not the whole Article that the data
         * class toString would print.
         */
        override fun toString(): String = "ArticleTimeSpent(title=${article.title}, timeSpent=$timeSpent)"

        companion object {
            /**
             * Ranges are inclusive and checked in order, e.g. 3 gives "0-3s", 20 gives "4-20s", 21
             * gives "21-60s", 120 gives "61-120s" and 121 gives ">120s".
             */
            fun timeRange(timeSpent: Long): String = when (timeSpent) {
                in 0..3 -> "0-3s"
                in 4..20 -> "4-20s"
                in 21..60 -> "21-60s"
                in 61..120 -> "61-120s"
                else -> ">120s"
            }
        }
    }
}
