/*
 * Builds a Koin module that registers KlartDatabase and its DAOs as singletons. Both public
 * functions lead to defineDatabaseModule, which fills the module. The database needs a Context
 * already registered in the Koin graph, and each DAO resolves the database first, so the database
 * is opened before any DAO is returned.
 */
package di

import android.content.Context
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import se.braleria.weatherapp.data.cache.KlartDatabase
import se.braleria.weatherapp.data.cache.favourites.FavouriteDao
import se.braleria.weatherapp.data.cache.golf.GolfDao
import se.braleria.weatherapp.data.cache.notification.NotificationDao
import se.braleria.weatherapp.data.cache.payment.PaymentDao
import se.braleria.weatherapp.data.cache.places.PlaceUIDao
import se.braleria.weatherapp.data.cache.recents.RecentDao
import se.braleria.weatherapp.data.cache.reviews.ReviewDao
import se.braleria.weatherapp.data.cache.settings.SettingsDao
import se.braleria.weatherapp.data.cache.swim.SwimDao
import se.braleria.weatherapp.data.cache.visited.VisitedDao
import se.braleria.weatherapp.data.cache.warning.WarningDao
import se.braleria.weatherapp.data.cache.widget.WidgetDao
import se.braleria.weatherapp.data.di.DatabaseModule

/**
 * The receiver is not used, so this returns the same kind of fresh module as createModule().
 */
public fun DatabaseModule.databaseModule(): Module {
  return createModule()
}

/**
 * Each call builds a new Module with its own DatabaseModule, so loading it twice repeats every
 * definition.
 */
public fun createModule(): Module {
  return module { defineDatabaseModule(this) }
}

// The module uses its own DatabaseModule instance; every definition is a singleton
// and the DAOs are all taken from the shared KlartDatabase.
private fun defineDatabaseModule(module: Module) {
  // This instance is made when the module is built, not when a definition is resolved, and every
  // provider lambda below captures it.
  val databaseModule = DatabaseModule()

  // Resolving this fails if no Context definition is loaded. The bind call adds KlartDatabase as a
  // lookup type, so get<KlartDatabase>() below finds this single whatever the provider's declared
  // return type is.
  module.single { databaseModule.provideKlartDatabase(get<Context>()) } bind KlartDatabase::class

  module.single { databaseModule.provideNotificationDao(get<KlartDatabase>()) } bind NotificationDao::class

  module.single { databaseModule.provideWarningDao(get<KlartDatabase>()) } bind WarningDao::class

  module.single { databaseModule.providePlaceUIDao(get<KlartDatabase>()) } bind PlaceUIDao::class

  module.single { databaseModule.provideRecentDao(get<KlartDatabase>()) } bind RecentDao::class

  module.single { databaseModule.provideFavouriteDao(get<KlartDatabase>()) } bind FavouriteDao::class

  module.single { databaseModule.provideReviewDao(get<KlartDatabase>()) } bind ReviewDao::class

  module.single { databaseModule.provideVisitedDao(get<KlartDatabase>()) } bind VisitedDao::class

  module.single { databaseModule.providePaymentDao(get<KlartDatabase>()) } bind PaymentDao::class

  module.single { databaseModule.provideSettingsDao(get<KlartDatabase>()) } bind SettingsDao::class

  module.single { databaseModule.provideGolfDao(get<KlartDatabase>()) } bind GolfDao::class

  module.single { databaseModule.provideSwimDao(get<KlartDatabase>()) } bind SwimDao::class

  // Every DAO definition follows the same pattern, so a new DAO needs its own provider on
  // DatabaseModule and a matching line here.
  module.single { databaseModule.provideWidgetDao(get<KlartDatabase>()) } bind WidgetDao::class
}
