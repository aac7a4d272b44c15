/*
 * Opens the Room cache, KlartDatabase, with its chain of schema migrations, and hands out each of
 * its DAOs. Every DAO provider takes the database as a parameter and only calls the matching
 * accessor on it. As a result, each DAO works on whichever KlartDatabase instance it is given. The
 * database must therefore be built through provideKlartDatabase before any DAO can be provided.
 */
package se.braleria.weatherapp.data.di

import android.content.Context
import androidx.room.Room
import org.koin.core.annotation.Module
import se.braleria.weatherapp.data.cache.KlartDatabase
import se.braleria.weatherapp.data.cache.MIGRATION_10_11
import se.braleria.weatherapp.data.cache.MIGRATION_11_12
import se.braleria.weatherapp.data.cache.MIGRATION_12_13
import se.braleria.weatherapp.data.cache.MIGRATION_13_14
import se.braleria.weatherapp.data.cache.MIGRATION_14_15
import se.braleria.weatherapp.data.cache.MIGRATION_15_16
import se.braleria.weatherapp.data.cache.MIGRATION_16_17
import se.braleria.weatherapp.data.cache.MIGRATION_17_18
import se.braleria.weatherapp.data.cache.MIGRATION_1_2
import se.braleria.weatherapp.data.cache.MIGRATION_2_3
import se.braleria.weatherapp.data.cache.MIGRATION_3_4
import se.braleria.weatherapp.data.cache.MIGRATION_4_5
import se.braleria.weatherapp.data.cache.MIGRATION_5_6
import se.braleria.weatherapp.data.cache.MIGRATION_6_7
import se.braleria.weatherapp.data.cache.MIGRATION_7_8
import se.braleria.weatherapp.data.cache.MIGRATION_8_9
import se.braleria.weatherapp.data.cache.MIGRATION_9_10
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

/**
 * Koin module marker for the Room cache: opens KlartDatabase with its migrations and hands out
 * its DAOs (see di/DatabaseModule.kt for the definitions).
 */
@Module
class DatabaseModule {
    /**
     * The consecutive migrations let Room step an older file forward one version at a time. For
     * example, reaching version 18 from version 15 runs MIGRATION_15_16, MIGRATION_16_17 and
     * MIGRATION_17_18 in order. No destructive fallback is set, so if a step on the needed path is
     * absent, opening the database fails instead of wiping it. The file name comes from
     * KoinKey.DATABASE_NAME, so changing that constant opens a different, empty database.
     */
    fun provideKlartDatabase(context: Context): KlartDatabase =
        Room.databaseBuilder(context, KlartDatabase::class.java, KoinKey.DATABASE_NAME)
            .addMigrations(
                MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6,
                MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10, MIGRATION_10_11,
                MIGRATION_11_12, MIGRATION_12_13, MIGRATION_13_14, MIGRATION_14_15,
                MIGRATION_15_16, MIGRATION_16_17, MIGRATION_17_18
            )
            .build()

    /**
     * Each provider from here down forwards to the DAO accessor that Room generates on
     * KlartDatabase. Adding a DAO means declaring it on the database and adding a one-line
     * provider like these.
     */
    fun provideNotificationDao(database: KlartDatabase): NotificationDao = database.notificationsDao()

    fun provideWarningDao(database: KlartDatabase): WarningDao = database.warningsDao()

    fun providePlaceUIDao(database: KlartDatabase): PlaceUIDao = database.placeUIDao()

    fun provideRecentDao(database: KlartDatabase): RecentDao = database.recentDao()

    fun provideFavouriteDao(database: KlartDatabase): FavouriteDao = database.favouriteDao()

    fun provideReviewDao(database: KlartDatabase): ReviewDao = database.reviewDao()

    fun provideVisitedDao(database: KlartDatabase): VisitedDao = database.visitedDao()

    fun providePaymentDao(database: KlartDatabase): PaymentDao = database.paymentDao()

    fun provideSettingsDao(database: KlartDatabase): SettingsDao = database.settingsDao()

    fun provideGolfDao(database: KlartDatabase): GolfDao = database.golfDao()

    fun provideSwimDao(database: KlartDatabase): SwimDao = database.swimDao()

    /**
     * This is the last DAO provider. Every DAO type imported at the top of the file has exactly
     * one provider in this class.
     */
    fun provideWidgetDao(database: KlartDatabase): WidgetDao = database.widgetDao()
}
