/*
 * Turns a RecyclerView view type into the matching view holder for the days list, where each view
 * type is a layout resource id. The factory holds the formatters, providers, navigation, calendar
 * sponsor use case and error reporter, and passes each holder only the ones it needs. Each branch
 * builds a view binding from the parent with the generated inflate reference and hands it to the
 * holder's constructor. Any id without a branch ends in an exception, so every new item type added
 * to the list needs a branch here too.
 */
package se.braleria.weatherapp.ui.days.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ad.contentdisplay.ItemAdContentDisplay as ContentDisplayAdItem
import ad.recycler.ItemAd
import app.contentbox.ContentBoxLargeItemType
import app.contentbox.ContentBoxMediumItemType
import app.contentbox.ContentBoxSmallItem
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import app.push.ui.ItemPushActivation as PushActivationItem
import app.push.ui.ItemPushChange as PushChangeItem
import recycler.DividerItem
import recycler.ItemTypeFactory
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import se.braleria.weatherapp.util.time.TimeProvider as TimeProvider2
import se.braleria.weatherapp.ui.travel.providers.TravelMonthProvider
import app.util2.inflateBinding as bindingFrom
import app.weather.mapper.WeatherFormatter2
import items.ItemBrandmetricsQuestionnaire as BrandmetricsQuestionnaireItem
import items.ItemCalendarSponsorDays as CalendarSponsorDaysItem
import items.ItemDay as DayItem
import items.ItemFooter as Footer
import items.ItemSeasonWeather as SeasonWeatherItem
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.R
import app.ui.binding.AdItemBinding as ItemAdBinding
import app.ui.binding.AdContentDisplayBinding as ItemAdContentDisplayBinding
import app.ui.binding.BrandmetricsQuestionnaireBinding as ItemBrandmetricsQuestionnaireBinding
import app.ui.binding.CalendarSponsorDaysBinding as ItemCalendarSponsorDaysBinding
import app.ui.binding.ContentBoxLargeBinding as ItemContentBoxLargeBinding
import app.ui.binding.ContentBoxMediumBinding as ItemContentBoxMediumBinding
import app.ui.binding.ItemContentBoxSmallBinding
import app.ui.binding.DayItemBinding as ItemDayBinding
import app.ui.binding.DividerSolid16Binding as ItemDividerSolid16Binding
import app.ui.binding.FooterBinding as ItemFooterBinding
import app.ui.binding.PushActivationItemBinding as ItemPushActivationBinding
import app.ui.binding.ItemPushChangePlaceBinding
import app.ui.binding.SeasonWeatherItemBinding as ItemSeasonWeatherBinding
import se.braleria.weatherapp.ui.calendarsponsor.CalendarSponsorUseCase
import se.braleria.weatherapp.ui.travel.TravelFormatter
import se.braleria.weatherapp.util.navigation.NavigationManager
import se.braleria.weatherapp.util.resources.ResourcesProvider

/**
 * Koin creates a fresh factory each time one is requested and registers it under its own class, as
 * listed in binds.
 */
@Factory(binds = [DaysItemTypeFactory::class])
class DaysItemTypeFactory(
    private val timeProvider: TimeProvider2,
    private val textFormatter: TextFormatter2,
    private val weatherFormatter: WeatherFormatter2,
    private val travelFormatter: TravelFormatter,
    private val resourcesProvider: ResourcesProvider,
    private val travelMonthProvider: TravelMonthProvider,
    private val navigationManager: NavigationManager,
    private val calendarSponsorUseCase: CalendarSponsorUseCase,
    private val errorReporter: ErrorReporter2,
) : ItemTypeFactory {

    /**
     * The adapter calls this when it needs a new holder. viewType must be one of the layout ids
     * below, and the first matching branch wins, so two item types that share an id would both get
     * the first branch's holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
                // Day rows are given navigation, weather formatting and resources.
                R.layout.item_day -> DayItem.DayViewHolder(
                    parent.bindingFrom(ItemDayBinding::inflate),
                    navigationManager,
                    weatherFormatter,
                    resourcesProvider,
                )
                // The top ad layout maps to the generic ad holder, which also receives the time
                // provider and error reporter.
                R.layout.item_ad_top -> ItemAd.ViewHolder(
                    parent.bindingFrom(ItemAdBinding::inflate),
                    resourcesProvider,
                    timeProvider,
                    errorReporter,
                )
                // This key comes from the divider enum rather than from a layout constant, so it
                // follows whatever layout the SOLID_16 type declares. The holder is always built
                // with the solid 16 binding.
                DividerItem.DividerType.SOLID_16.viewType -> DividerItem.DividerViewHolder(
                    parent.bindingFrom(ItemDividerSolid16Binding::inflate)
                )
                R.layout.item_footer -> Footer.FooterViewHolder(
                    parent.bindingFrom(ItemFooterBinding::inflate)
                )
                // The sponsor row is the only holder given the calendar sponsor use case.
                R.layout.item_calendar_sponsor_days -> CalendarSponsorDaysItem.CalendarSponsorDaysViewHolder(
                    parent.bindingFrom(ItemCalendarSponsorDaysBinding::inflate),
                    calendarSponsorUseCase
                )
                // Season weather takes the most dependencies, including the travel formatter and
                // the travel month provider.
                R.layout.item_season_weather -> SeasonWeatherItem.SeasonWeatherViewHolder(
                    parent.bindingFrom(ItemSeasonWeatherBinding::inflate),
                    timeProvider,
                    textFormatter,
                    weatherFormatter,
                    travelFormatter,
                    resourcesProvider,
                    travelMonthProvider
                )
                // This holder and every holder after it receive only their binding, with no
                // injected dependencies.
                R.layout.item_push_activation -> PushActivationItem.ViewHolder(
                    parent.bindingFrom(ItemPushActivationBinding::inflate)
                )
                R.layout.item_push_change_place -> PushChangeItem.ViewHolder(
                    parent.bindingFrom(ItemPushChangePlaceBinding::inflate)
                )
                R.layout.item_content_box_large -> ContentBoxLargeItemType.ContentBoxLargeViewHolder(
                    parent.bindingFrom(ItemContentBoxLargeBinding::inflate)
                )
                R.layout.item_content_box_medium -> ContentBoxMediumItemType.ContentBoxMediumViewHolder(
                    parent.bindingFrom(ItemContentBoxMediumBinding::inflate)
                )
                R.layout.item_content_box_small -> ContentBoxSmallItem.ContentBoxSmallViewHolder(
                    parent.bindingFrom(ItemContentBoxSmallBinding::inflate)
                )
                R.layout.item_ad_content_display -> ContentDisplayAdItem.ContentDisplayViewHolder(
                    parent.bindingFrom(ItemAdContentDisplayBinding::inflate)
                )
                R.layout.item_brandmetrics_questionnaire -> BrandmetricsQuestionnaireItem.BrandmetricsViewHolder(
                    parent.bindingFrom(ItemBrandmetricsQuestionnaireBinding::inflate)
                )
                else -> {
                    // Unknown view types fail at once, with the id in the message, instead of
                    // returning a fallback holder.
                    throw IllegalArgumentException("Unregistered item type detected! $viewType")
                }
            }
        }
}
