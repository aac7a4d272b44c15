/*
 * Builds the app's full list of dependency-injection modules once, when the class initializes, and
 * hands it out through a getter. Each entry pairs a module marker class, such as DateTimeModule,
 * NotificationsModule or WeatherModule from this package, with a converter call that turns it into
 * a Koin Module. The static initializer creates every marker, converts it and collects all
 * 48 results through CollectionsKt.listOf. It stores that result in a private static field, and getKoinModules
 * returns it. Nothing here changes the list afterwards.
 */
package se.braleria.weatherapp.data.di;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.koin.core.module.Module;

import se.braleria.weatherapp.ui.ads.AdModule;
import se.braleria.weatherapp.ui.appearance.di.AppearanceModule;
import se.braleria.weatherapp.ui.archive.ArchiveModule;
import se.braleria.weatherapp.ui.article.di.ArticleModule;
import se.braleria.weatherapp.ui.combo.ComboModule;
import se.braleria.weatherapp.ui.contentbox.ContentBoxModule;
import se.braleria.weatherapp.ui.day.DayModule;
import se.braleria.weatherapp.ui.days.DaysModule;
import se.braleria.weatherapp.ui.favourites.FavouritesModule;
import se.braleria.weatherapp.ui.forecast.ForecastModule;
import se.braleria.weatherapp.ui.golf.GolfModule;
import se.braleria.weatherapp.ui.graph.GraphModule;
import se.braleria.weatherapp.ui.hours.HoursModule;
import se.braleria.weatherapp.ui.index.IndexModule;
import se.braleria.weatherapp.ui.main.MainModule;
import se.braleria.weatherapp.ui.maps.MapsModule;
import se.braleria.weatherapp.ui.more.MoreModule;
import se.braleria.weatherapp.ui.payment.di.PaymentModule;
import se.braleria.weatherapp.ui.pollen.PollenModule;
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorModule;
import se.braleria.weatherapp.ui.push.confirmation.PushConfirmationModule;
import se.braleria.weatherapp.ui.push.onboarding.PushOnboardingModule;
import se.braleria.weatherapp.ui.push.prompt.PushPromptModule;
import se.braleria.weatherapp.ui.push.settings.PushSettingsModule;
import se.braleria.weatherapp.ui.push.suggestion.PushSuggestionModule;
import se.braleria.weatherapp.ui.search.SearchModule;
import se.braleria.weatherapp.ui.ski.di.SkiModule;
import se.braleria.weatherapp.ui.splash.SplashModule;
import se.braleria.weatherapp.ui.swim.SwimModule;
import se.braleria.weatherapp.ui.travel.di.TravelModule;
import se.braleria.weatherapp.ui.warnings.common.di.WarningsCommonModule;
import se.braleria.weatherapp.ui.warnings.details.di.WarningDetailsModule;
import se.braleria.weatherapp.ui.warnings.index.di.WarningsIndexModule;
import se.braleria.weatherapp.ui.warnings.selected.di.WarningSelectedModule;
import se.braleria.weatherapp.ui.widgets.WidgetModule;
import se.braleria.weatherapp.util.UtilsModule;

import app.di.TravelModuleKt;
import app.di.NotificationModule;
import app.di.WarningSelectedModuleDefinitions;
import app.di.ForecastModuleKt;
import app.di.GoogleServicesModuleKt;
import app.di.AppearanceModuleKt;
import app.di.ComboModuleKt;
import app.di.AccountModuleKt;
import app.di.ManagerModuleDefinitions;
import app.di.GraphModuleDefinitions;
import app.di.PollenModuleKt;
import app.di.RepositoryModules;
import app.di.SwimDependenciesKt;
import app.di.CoreModules;
import app.di.SkiModules;
import app.di.ContentBoxModules;
import app.di.PushConfirmationModules;
import app.di.AnalyticsModuleKt;
import app.di.FavouritesDi;
import app.di.UseCaseModuleDefinitions;
import app.di.ArchiveModuleDefinitions;
import app.di.PushOnboardingModuleDefinitions;
import app.di.SystemServicesKt;
import app.di.WarningsModuleKt;
import yf.WidgetModuleKt;
import yf.HoursModuleKt;
import app.di.MapsModuleKt;
import app.di.SplashModuleKt;
import app.di.PaymentModuleKt;
import app.di.PushPromptModuleKt;
import app.di.WarningsIndexModuleKt;
import app.di.DayModuleKt;
import app.di.SearchModuleKt;
import app.di.WeatherModuleKt;
import app.di.IndexModuleKt;
import app.di.MoreDependenciesKt;
import app.di.PushSettingsDependenciesKt;
import app.di.AppModule;
import app.di.ApiDependenciesKt;
import app.di.ArticleModuleKt;
import app.di.GolfDiModuleKt;
import app.di.DaysModuleKt;
import app.di.PushSuggestionModuleKt;
import app.di.AdsDependenciesKt;
import di.DatabaseModuleKt;
import app.di.MainKoinModule;
import app.di.SponsorKoinModule;
import app.di.WarningDetailsModuleKt;

public final class KoinModulesKt {
    /**
     * Assigned exactly once, in the static block below. Java runs static initializers before any
     * static method of the class, so getKoinModules never sees this field unset.
     */
    private static final List<Module> koinModules;

    static {

        // Every element follows one pattern: a new marker passed to its own converter. For
        // example, new DateTimeModule() goes to CoreModules.toCoreModule and new UtilsModule()
        // goes to AppModule.createModule, so pair converters with markers by the argument, not the
        // name. Markers without an import, such as SystemModule, belong to this package. To add a
        // module, append one element. If any converter throws, class initialization fails with
        // ExceptionInInitializerError, and later uses of the class then fail with
        // NoClassDefFoundError.
        koinModules = CollectionsKt.listOf(new Module[]{
                SystemServicesKt.systemModule(new SystemModule()),
                GoogleServicesModuleKt.toKoinModule(new GoogleModule()),
                AnalyticsModuleKt.toKoinModule(new AnalyticsModule()),
                NotificationModule.buildModule(new NotificationsModule()),
                RepositoryModules.createRepositoryModule(new RepositoryModule()),
                ApiDependenciesKt.apiModule(new ApiModule()),
                DatabaseModuleKt.databaseModule(new DatabaseModule()),
                SplashModuleKt.splashModule(new SplashModule()),
                IndexModuleKt.getIndexModuleOf(new IndexModule()),
                SwimDependenciesKt.toModuleDefinition(new SwimModule()),
                DaysModuleKt.toKoinModule(new DaysModule()),
                HoursModuleKt.hoursModule(new HoursModule()),
                DayModuleKt.createDayModule(new DayModule()),
                ComboModuleKt.getModule(new ComboModule()),
                SearchModuleKt.getSearchModuleOf(new SearchModule()),
                WarningsModuleKt.warningsModule(new WarningsCommonModule()),
                WarningsIndexModuleKt.toModule(new WarningsIndexModule()),
                WarningDetailsModuleKt.toModule(new WarningDetailsModule()),
                WarningSelectedModuleDefinitions.buildModule(new WarningSelectedModule()),
                PaymentModuleKt.toModule(new PaymentModule()),
                MainKoinModule.mainModule(new MainModule()),
                SkiModules.moduleOf(new SkiModule()),
                MapsModuleKt.mapsModule(new MapsModule()),
                PollenModuleKt.pollenModule(new PollenModule()),
                TravelModuleKt.createTravelModule(new TravelModule()),
                ContentBoxModules.toContentBoxModule(new ContentBoxModule()),
                WidgetModuleKt.widgetModule(new WidgetModule()),
                PushSettingsDependenciesKt.pushSettingsModule(new PushSettingsModule()),
                PushConfirmationModules.toPushConfirmationModule(new PushConfirmationModule()),
                PushSuggestionModuleKt.toKoinModule(new PushSuggestionModule()),
                PushPromptModuleKt.toModule(new PushPromptModule()),
                PushOnboardingModuleDefinitions.toPushOnboardingModule(new PushOnboardingModule()),
                ForecastModuleKt.getForecastModuleOf(new ForecastModule()),
                FavouritesDi.favouritesModule(new FavouritesModule()),
                SponsorKoinModule.sponsorModule(new SponsorModule()),
                ManagerModuleDefinitions.provideManagerModule(new ManagerModule()),
                AdsDependenciesKt.adsModule(new AdModule()),
                CoreModules.toCoreModule(new DateTimeModule()),
                MoreDependenciesKt.moreModule(new MoreModule()),
                ArticleModuleKt.toKoinModule(new ArticleModule()),
                ArchiveModuleDefinitions.toArchiveModule(new ArchiveModule()),
                AccountModuleKt.getModule(new AccountModule()),
                UseCaseModuleDefinitions.toUseCaseModule(new UseCaseModule()),
                AppearanceModuleKt.toKoinModule(new AppearanceModule()),
                GolfDiModuleKt.getGolfKoinModule(new GolfModule()),
                GraphModuleDefinitions.provideGraphModule(new GraphModule()),
                WeatherModuleKt.toKoinModule(new WeatherModule()),
                AppModule.createModule(new UtilsModule())
        });
    }

    /**
     * Returns the same list object on every call, the one built during class initialization. The
     * first call can itself trigger that build, and any converter failure, if the class has not
     * yet been initialized.
     */
    public static final List<Module> getKoinModules() {
        return koinModules;
    }
}
