package app.more

import account.user.KlartUser
import account.user.UserManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import app.more3.MoreData
import app.more3.MoreFooterData
import app.appearance.Appearance
import app.appearance2.getAppearanceLabelRes
import com.oblera.account.webflows.user.User
import se.braleria.weatherapp.util.error.ErrorReporter
import java.time.Month
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import se.braleria.weatherapp.util.locale.LocaleProvider
import moreitems.Divider
import app.more4.ItemFooter as FooterItem
import app.more4.ItemMore as MoreItem
import moreitems.SectionHeader
import config.DayEventRepository
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.config.Config
import se.braleria.weatherapp.domain.config.usecase.GetConfigUseCase
import se.braleria.weatherapp.domain.payment.usecase.SyncProductsUseCase
import se.braleria.weatherapp.domain.payment.usecase.SyncPurchasesUseCase
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.season.SeasonProvider
import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import season.SummerWinterSeason as Season

/**
 * Assembles the rows of the "more" screen as recycler items from config flags, the season, the
 * signed-in user, subscription state and appearance. It also forwards analytics events and product
 * and purchase syncing for the screen that shows these rows.
 */
class MoreItemBuilder(
    private val analyticsRepository: AnalyticsRepository,
    private val getConfigUseCase: GetConfigUseCase,
    private val resourcesProvider: ResourcesProvider,
    private val seasonProvider: SeasonProvider,
    private val remoteConfigInfoProvider: DayEventRepository,
    private val userManager: UserManager,
    private val errorReporter: ErrorReporter,
    private val versionName: String,
    private val buildNumber: Int,
    private val syncProductsUseCase: SyncProductsUseCase,
    private val syncPurchasesUseCase: SyncPurchasesUseCase,
    private val localeProvider: LocaleProvider
) {

    /**
     * Passes the event straight to the analytics repository without filtering or changing it.
     */
    fun trackEvent(faEvent: AnalyticsEvent) {
        analyticsRepository.trackEvent(faEvent)
    }

    /**
     * Runs the product sync and then the purchase sync, in that order, in the caller's context.
     */
    fun syncData() {
        syncProductsUseCase.execute()
        syncPurchasesUseCase.execute()
    }

    /** Builds the list of recycler items based on input parameters. */
    @Suppress("LongParameterList")
    suspend fun buildItems(
        user: User?,
        hasAvailableProducts: Boolean,
        hasActiveSubscription: Boolean,
        appearanceMode: Appearance?,
        shouldShowBadge: Boolean
    ): List<RecyclerViewItem<*>> {
        // Sections are built in screen order, and the last line joins them: account, discover,
        // settings, the fixed ads and social sections, and then the footer.
        val accountItems = buildAccountItems(user)
        val discoverItems = buildDiscoverItems(shouldShowBadge)
        val settingsItems = buildSettingsItems(hasAvailableProducts, hasActiveSubscription, appearanceMode)
        // adsSection and socialSection are built once at construction and reused on every call, so
        // their texts keep the strings resolved when this builder was created.
        val allItems = accountItems + discoverItems + settingsItems + adsSection + socialSection
        // The config is fetched last and only for the footer. If the fetch fails, the footer is
        // still built, just without a publisher name.
        return allItems + buildFooterItems(fetchConfigSafely())
    }

    /**
     * The shared Divider object is cast to one concrete view-holder type so it fits the lists
     * below. It must be declared before adsSection and socialSection, because property
     * initializers run top to bottom and those lists read divider while they are built.
     */
    @Suppress("UNCHECKED_CAST")
    private val divider = Divider as RecyclerViewItem<RecyclerView.ViewHolder>

    /**
     * A fixed advertisement section: a header, then two rows with external chevrons separated by a
     * divider.
     */
    private val adsSection = listOf(
        SectionHeader(R.string.more_section_advertisement),
        MoreItem(
            MoreData(
                screen = MoreData.MoreScreen.Advertise,
                leftSideText = resourcesProvider.getString(R.string.more_advertise),
                leftSideIcon = R.drawable.more_icon_advertise,
                rightSide = MoreData.RightSide.JustChevron(MoreData.Chevron.ExternalChevron)
            )
        ),
        divider,
        MoreItem(
            MoreData(
                screen = MoreData.MoreScreen.ReportAd,
                leftSideText = resourcesProvider.getString(R.string.more_report_ad),
                leftSideIcon = R.drawable.more_icon_report_ad,
                rightSide = MoreData.RightSide.JustChevron(MoreData.Chevron.ExternalChevron)
            )
        )
    )

    /**
     * A fixed social section built the same way as adsSection: a header, then two external-chevron
     * rows separated by a divider.
     */
    private val socialSection = listOf(
        SectionHeader(R.string.more_section_social),
        MoreItem(
            MoreData(
                screen = MoreData.MoreScreen.Instagram,
                leftSideText = resourcesProvider.getString(R.string.more_instagram),
                leftSideIcon = R.drawable.more_icon_instagram,
                rightSide = MoreData.RightSide.JustChevron(MoreData.Chevron.ExternalChevron)
            )
        ),
        divider,
        MoreItem(
            MoreData(
                screen = MoreData.MoreScreen.Facebook,
                leftSideText = resourcesProvider.getString(R.string.more_facebook),
                leftSideIcon = R.drawable.more_icon_facebook,
                rightSide = MoreData.RightSide.JustChevron(MoreData.Chevron.ExternalChevron)
            )
        )
    )

    /**
     * Returns no rows at all when the login flag is off, and in that case the user lookup is
     * skipped entirely.
     */
    private suspend fun buildAccountItems(user: User?): List<RecyclerViewItem<*>> {
        if (!remoteConfigInfoProvider.shouldShowLogin()) return emptyList()

        // Takes only the first value the user flow emits. Any failure is reported and treated like
        // being signed out, so the screen still renders. CancellationException is rethrown so that
        // coroutine cancellation still propagates instead of being swallowed.
        val klartUser: KlartUser? = user?.let {
            try {
                userManager.getKlartUser(it).first()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorReporter.report(e)
                null
            }
        }

        // Reached both when no user was passed in and when the lookup failed. Either way it shows
        // only the account header and a log-in row.
        return if (klartUser == null) {
            listOf(
                SectionHeader(R.string.more_section_account),
                MoreItem(
                    MoreData(
                        screen = MoreData.MoreScreen.AccountLogIn,
                        leftSideText = resourcesProvider.getString(R.string.more_account_log_in),
                        leftSideIcon = R.drawable.more_icon_account_user,
                        rightSide = MoreData.RightSide.JustChevron(MoreData.Chevron.InternalChevron)
                    )
                )
            )
        } else {
            // For a resolved user, four rows follow one header, separated by dividers: the email
            // with no chevron, the account settings row (which carries that user's settings URL),
            // privacy settings, and log out.
            listOf(
                SectionHeader(R.string.more_section_account),
                MoreItem(
                    MoreData(
                        screen = MoreData.MoreScreen.AccountUserProfile,
                        leftSideText = klartUser.email,
                        leftSideIcon = R.drawable.more_icon_account_user,
                        rightSide = MoreData.RightSide.NoChevron
                    )
                ),
                divider,
                MoreItem(
                    MoreData(
                        screen = MoreData.MoreScreen.AccountSettings(klartUser.accountSettingsUrl),
                        leftSideText = resourcesProvider.getString(R.string.more_account_settings),
                        leftSideIcon = R.drawable.more_icon_account_settings,
                        rightSide = MoreData.RightSide.JustChevron(MoreData.Chevron.ExternalChevron)
                    )
                ),
                divider,
                MoreItem(
                    MoreData(
                        screen = MoreData.MoreScreen.AccountPrivacySettings,
                        leftSideText = resourcesProvider.getString(R.string.privacy_settings),
                        leftSideIcon = R.drawable.more_icon_privacy_settings,
                        rightSide = MoreData.RightSide.JustChevron(MoreData.Chevron.ExternalChevron)
                    )
                ),
                divider,
                MoreItem(
                    MoreData(
                        screen = MoreData.MoreScreen.AccountLogOut,
                        leftSideText = resourcesProvider.getString(R.string.more_account_log_out),
                        leftSideIcon = R.drawable.more_icon_account_log_out
                    )
                )
            )
        }
    }

    /**
     * Any Throwable from the config use case is reported and turned into null, so a config failure
     * never breaks list building.
     */
    private suspend fun fetchConfigSafely(): Config? {
        return try {
            getConfigUseCase.execute()
        } catch (t: Throwable) {
            errorReporter.report(t)
            null
        }
    }

    /**
     * Builds the discover section. Warnings always comes first, followed by the index rows. The
     * order of the index rows depends on the season, and the ski row appears only when enabled.
     */
    private fun buildDiscoverItems(showBadge: Boolean): List<RecyclerViewItem<*>> {
        // The trailing divider here separates Warnings from whichever season-ordered row comes
        // next, so seasonItems must not begin with a divider.
        val defaultItems = listOf(
            SectionHeader(R.string.more_section_discover),
            MoreItem(
                MoreData(
                    screen = MoreData.MoreScreen.Warnings,
                    leftSideText = resourcesProvider.getString(R.string.more_warnings),
                    leftSideIcon = R.drawable.more_icon_warnings
                )
            ),
            divider
        )

        val pollen = MoreItem(
            MoreData(
                screen = MoreData.MoreScreen.PollenIndex,
                leftSideText = resourcesProvider.getString(R.string.more_pollen),
                leftSideIcon = R.drawable.more_icon_pollen
            )
        )

        val swim = MoreItem(
            MoreData(
                screen = MoreData.MoreScreen.SwimIndex,
                leftSideText = resourcesProvider.getString(R.string.swim_weather),
                leftSideIcon = R.drawable.more_icon_swim
            )
        )

        val travel = MoreItem(
            MoreData(
                screen = MoreData.MoreScreen.TravelIndex,
                leftSideText = resourcesProvider.getString(R.string.more_travel),
                leftSideIcon = R.drawable.more_icon_travel
            )
        )

        // The ski row is null when the config flag hides it. Both season branches then skip it
        // together with its divider.
        val ski = if (remoteConfigInfoProvider.shouldShowSkiInMore()) {
            MoreItem(
                MoreData(
                    screen = MoreData.MoreScreen.SkiIndex,
                    leftSideText = resourcesProvider.getString(R.string.ski_weather),
                    leftSideIcon = R.drawable.more_icon_ski
                )
            )
        } else {
            null
        }

        val golf = MoreItem(
            MoreData(
                screen = MoreData.MoreScreen.GolfIndex,
                leftSideText = resourcesProvider.getString(R.string.more_golf),
                leftSideIcon = R.drawable.more_icon_golf,
                rightSide = if (showBadge) {
                    // When showBadge is true, a "new" badge in fixed theme colours replaces the
                    // internal chevron on the golf row.
                    MoreData.RightSide.WithExtraBadge(
                        text = resourcesProvider.getString(R.string.badge_new),
                        theme = MoreData.RightSide.WithExtraBadge.BadgeTheme(
                            backgroundColor = resourcesProvider.getColor(R.color.klartPrelude),
                            textColor = resourcesProvider.getColor(R.color.klartEminence)
                        )
                    )
                } else {
                    MoreData.RightSide.JustChevron(MoreData.Chevron.InternalChevron)
                }
            )
        )

        // The provider gets the month numbers 4 and 11 and returns either Summer or Winter, and
        // that result picks the row order below.
        val seasonData = seasonProvider.getSummerWinterSeason(Month.APRIL.value, Month.NOVEMBER.value)
        val seasonItems = buildList<RecyclerViewItem<*>> {
            // In both branches, dividers go only between rows, never at the end. In Summer the
            // order is pollen, swim, golf, travel, then ski if enabled. In Winter the order is ski
            // if enabled, then travel, pollen, swim, golf.
            when (seasonData) {
                Season.Summer -> {
                    addAll(listOf(pollen, divider, swim, divider, golf, divider, travel))
                    ski?.let { addAll(listOf(divider, it)) }
                }
                Season.Winter -> {
                    ski?.let { addAll(listOf(it, divider)) }
                    addAll(listOf(travel, divider, pollen, divider, swim, divider, golf))
                }
            }
        }

        // For example, in Winter with ski hidden the section is: header, Warnings, divider,
        // travel, divider, pollen, divider, swim, divider, golf.
        return defaultItems + seasonItems
    }

    /**
     * Always returns exactly one footer item, whether or not a config is available.
     */
    private fun buildFooterItems(config: Config?): List<RecyclerViewItem<*>> {
        return buildList {
            val label1 = resourcesProvider.getString(R.string.more_footer_label_1)
            val publisherName = config?.content?.publisher?.publisherName
            // The first and second parts of the publisher name are read from the config. Each one
            // is null if the config, its content, the publisher or the name is missing.
            val first = publisherName?.first
            val second = publisherName?.last

            // The name is used only when both parts are present. Otherwise it is empty and label2
            // becomes the label text followed by a single trailing space. For example, parts "A"
            // and "B" give "label A B".
            val fullName = if (first != null && second != null) "$first $second" else ""
            val label2 = "$label1 $fullName"
            // Produces the version name followed by the build number in parentheses.
            val versionText = "$versionName ($buildNumber)"

            add(
                FooterItem(
                    moreFooterData = MoreFooterData(
                        legalResponsibility = label2,
                        appVersion = versionText,
                        moreScreen = MoreData.MoreScreen.ReadMore(localeProvider.default)
                    )
                )
            )
        }
    }

    /**
     * Builds the settings section: a header, then an optional subscription row with its own
     * divider, then five fixed rows.
     */
    private fun buildSettingsItems(
        showSubscriptions: Boolean,
        isSubscribed: Boolean,
        settingsOptions: Appearance?
    ): List<RecyclerViewItem<*>> {
        val settingsHeader = listOf(SectionHeader(R.string.more_section_settings))

        // The appearance row shows the label for the current mode and falls back to LightMode's
        // label when the mode is null.
        val defaultSettingsItems = listOf(
            MoreItem(
                MoreData(
                    screen = MoreData.MoreScreen.PushSettings,
                    leftSideText = resourcesProvider.getString(R.string.more_push_notifications),
                    leftSideIcon = R.drawable.more_icon_push_settings
                )
            ),
            divider,
            MoreItem(
                MoreData(
                    screen = MoreData.MoreScreen.TcfPrivacyManager,
                    leftSideText = resourcesProvider.getString(R.string.tcf_settings_label),
                    leftSideIcon = R.drawable.more_icon_tcf
                )
            ),
            divider,
            MoreItem(
                MoreData(
                    screen = MoreData.MoreScreen.AppearanceSettings,
                    leftSideText = resourcesProvider.getString(R.string.more_appearance),
                    leftSideIcon = R.drawable.more_icon_appearance,
                    rightSide = MoreData.RightSide.WithExtraText(
                        displayText = resourcesProvider.getString(getAppearanceLabelRes(settingsOptions ?: Appearance.LightMode))
                    )
                )
            ),
            divider,
            MoreItem(
                MoreData(
                    screen = MoreData.MoreScreen.PrivacySettings,
                    leftSideText = resourcesProvider.getString(R.string.law_privacy_and_cookie),
                    leftSideIcon = R.drawable.more_icon_cookie_privacy_settings,
                    rightSide = MoreData.RightSide.JustChevron(MoreData.Chevron.ExternalChevron)
                )
            ),
            divider,
            MoreItem(
                MoreData(
                    screen = MoreData.MoreScreen.CustomerService,
                    leftSideText = resourcesProvider.getString(R.string.more_customer_service),
                    leftSideIcon = R.drawable.more_icon_customer_service,
                    rightSide = MoreData.RightSide.JustChevron(MoreData.Chevron.ExternalChevron)
                )
            )
        )

        // isSubscribed matters only when showSubscriptions is true. A subscriber gets the
        // manage-subscriptions row, and anyone else gets the remove-ads row.
        val subscriptionItem = if (showSubscriptions) {
            val subscriptionData = if (isSubscribed) {
                MoreData(
                    screen = MoreData.MoreScreen.SubscriptionSettings,
                    leftSideText = resourcesProvider.getString(R.string.manage_subscriptions),
                    leftSideIcon = R.drawable.more_icon_subscriptions,
                    rightSide = MoreData.RightSide.JustChevron(MoreData.Chevron.ExternalChevron)
                )
            } else {
                MoreData(
                    screen = MoreData.MoreScreen.RemoveAds,
                    leftSideText = resourcesProvider.getString(R.string.remove_ads),
                    leftSideIcon = R.drawable.more_icon_subscriptions
                )
            }
            // The divider after the subscription row separates it from PushSettings, which is the
            // first of the default rows placed after it.
            listOf(
                MoreItem(subscriptionData),
                divider
            )
        } else {
            emptyList()
        }

        // With showSubscriptions false, the header is followed directly by PushSettings.
        return settingsHeader + subscriptionItem + defaultSettingsItems
    }
}
