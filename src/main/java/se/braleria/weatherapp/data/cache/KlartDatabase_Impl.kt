/*
 * Builds the concrete database behind KlartDatabase. It creates one DAO per feature area on first
 * use, and it gives the library an open delegate that creates, drops and checks the 24 entity
 * tables of schema version 18. When the library opens the file, createAllTables builds a new
 * database and onPreMigrate runs before any upgrade. onValidateSchema then compares each table
 * with the definitions written out here, and onOpen switches on foreign keys and starts change
 * tracking. The same 24 table names appear in createAllTables, dropAllTables, onValidateSchema,
 * the invalidation tracker and clearAllTables, so adding or renaming a table means changing all
 * five lists, together with the schema version and identity hash.
 */
package se.braleria.weatherapp.data.cache

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import se.braleria.weatherapp.data.cache.favourites.FavouriteDao
import se.braleria.weatherapp.data.cache.favourites.FavouriteDao_Impl
import se.braleria.weatherapp.data.cache.golf.GolfDao
import se.braleria.weatherapp.data.cache.golf.GolfDao_Impl
import se.braleria.weatherapp.data.cache.notification.NotificationDao
import se.braleria.weatherapp.data.cache.notification.NotificationDao_Impl
import se.braleria.weatherapp.data.cache.payment.PaymentDao
import se.braleria.weatherapp.data.cache.payment.PaymentDao_Impl
import se.braleria.weatherapp.data.cache.places.PlaceUIDao
import se.braleria.weatherapp.data.cache.places.PlaceUIDao_Impl
import se.braleria.weatherapp.data.cache.recents.RecentDao
import se.braleria.weatherapp.data.cache.recents.RecentDao_Impl
import se.braleria.weatherapp.data.cache.reviews.ReviewDao
import se.braleria.weatherapp.data.cache.reviews.ReviewDao_Impl
import se.braleria.weatherapp.data.cache.settings.SettingsDao
import se.braleria.weatherapp.data.cache.settings.SettingsDao_Impl
import se.braleria.weatherapp.data.cache.swim.SwimDao
import se.braleria.weatherapp.data.cache.swim.SwimDao_Impl
import se.braleria.weatherapp.data.cache.visited.VisitedDao
import se.braleria.weatherapp.data.cache.visited.VisitedDao_Impl
import se.braleria.weatherapp.data.cache.warning.WarningDao
import se.braleria.weatherapp.data.cache.warning.WarningDao_Impl
import se.braleria.weatherapp.data.cache.widget.WidgetDao
import se.braleria.weatherapp.data.cache.widget.WidgetDao_Impl

import kotlin.reflect.KClass

/**
 * Concrete subclass of KlartDatabase that the library instantiates. Each DAO implementation is
 * built with this database instance passed in, and each public accessor at the end of the class
 * reads one of the lazy fields declared here. The suppression covers unchecked casts and
 * deprecated calls anywhere in the class body.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class KlartDatabase_Impl : KlartDatabase() {
  /**
   * Built on the first placeUIDao() call and reused after that. Kotlin's default lazy is
   * synchronized, so two threads that ask at the same moment still receive the same
   * PlaceUIDao_Impl instead of two separate objects.
   */
  private val _placeUIDao: Lazy<PlaceUIDao> = lazy { PlaceUIDao_Impl(this) }

  /**
   * Same lazy pattern as the field above. An implementation is allocated only when its accessor is
   * first called, so opening the database does not build all twelve DAO objects up front.
   */
  private val _recentDao: Lazy<RecentDao> = lazy { RecentDao_Impl(this) }

  private val _favouriteDao: Lazy<FavouriteDao> = lazy { FavouriteDao_Impl(this) }

  private val _reviewDao: Lazy<ReviewDao> = lazy { ReviewDao_Impl(this) }

  private val _visitedDao: Lazy<VisitedDao> = lazy { VisitedDao_Impl(this) }

  /**
   * The field is named for a single warning, while its public accessor further down is
   * warningsDao; both refer to this one lazily built instance.
   */
  private val _warningDao: Lazy<WarningDao> = lazy { WarningDao_Impl(this) }

  /**
   * Backs notificationsDao(); like the other fields it holds a Lazy wrapper, not the DAO itself,
   * and the DAO object is created on the first read of value.
   */
  private val _notificationDao: Lazy<NotificationDao> = lazy { NotificationDao_Impl(this) }

  private val _widgetDao: Lazy<WidgetDao> = lazy { WidgetDao_Impl(this) }

  private val _paymentDao: Lazy<PaymentDao> = lazy { PaymentDao_Impl(this) }

  private val _settingsDao: Lazy<SettingsDao> = lazy { SettingsDao_Impl(this) }

  private val _golfDao: Lazy<GolfDao> = lazy { GolfDao_Impl(this) }

  /**
   * Last of the twelve lazy DAO fields. Each has a matching accessor at the end of the class and a
   * matching entry in getRequiredTypeConverterClasses, so a new DAO needs a field, an accessor and
   * a converter entry together.
   */
  private val _swimDao: Lazy<SwimDao> = lazy { SwimDao_Impl(this) }

  /**
   * Returns a new delegate object on each call. The anonymous object holds no fields of its own,
   * only the schema knowledge the library needs when it creates, upgrades, checks or opens the
   * database file.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is the schema version. The first hash must equal the string that
    // createAllTables writes into room_master_table, and the library compares it with the value
    // stored on disk when it opens an existing file. Changing any table definition in this
    // delegate without moving the version and the hashes makes an existing install fail that
    // identity check.
    val _openDelegate = object : RoomOpenDelegate(18, "7b427b28deb7201d3d4a2845fd278d1e", "374d54c116705d9fa95db9c05784a414") {
      // Runs against a new, empty database. Each statement uses IF NOT EXISTS, so a table that
      // already exists is skipped rather than causing an error. For the same reason, nothing here
      // alters an existing table whose columns differ from the definition given.
      public override fun createAllTables(connection: SQLiteConnection) {
        // PlaceUI comes first in the list; RecentTuple and FavouriteTuple hold foreign keys to its
        // id. Apart from id, only warningAreas, ruleTags, areasIds and type are NOT NULL, so a
        // place needs values for those four. The coordinates text and both latitude and longitude
        // may be NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `PlaceUI` (`id` TEXT NOT NULL, `weatherId` TEXT, `skiReportId` TEXT, `swimReportId` TEXT, `pollenStationId` TEXT, `climateId` TEXT, `coordinates` TEXT, `name` TEXT, `urlizedName` TEXT, `region` TEXT, `urlizedRegion` TEXT, `continent` TEXT, `country` TEXT, `countryCode` TEXT, `commune` TEXT, `warningAreas` TEXT NOT NULL, `type` INTEGER NOT NULL, `ruleTags` TEXT NOT NULL, `areasIds` TEXT NOT NULL, `timezone` TEXT, `latitude` REAL, `longitude` REAL, PRIMARY KEY(`id`))")
        // placeId is both the primary key and a foreign key to PlaceUI.id, so there is at most one
        // recent row per place. Once onOpen switches foreign keys on, a row can be inserted only
        // if a PlaceUI row with that id exists. With ON DELETE NO ACTION, deleting a PlaceUI row
        // that a recent row still references fails instead of cascading.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `RecentTuple` (`placeId` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `recentType` TEXT, PRIMARY KEY(`placeId`), FOREIGN KEY(`placeId`) REFERENCES `PlaceUI`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        // Uses the same one-row-per-place key and PlaceUI reference as RecentTuple. listPosition
        // is a plain NOT NULL column that belongs to no key or index, so two favourites can hold
        // the same listPosition value unless the writing code prevents it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `FavouriteTuple` (`placeId` TEXT NOT NULL, `customName` TEXT NOT NULL, `iconId` INTEGER NOT NULL, `listPosition` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`placeId`), FOREIGN KEY(`placeId`) REFERENCES `PlaceUI`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        // Only id is required. AUTOINCREMENT makes SQLite hand out ever-increasing ids and never
        // reuse one: if the highest id ever used was 7 and that row is deleted, the next insert
        // still gets 8. placeId has no foreign key here, so a review may name a place that has no
        // PlaceUI row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ReviewTuple` (`placeId` TEXT, `reviewValues` TEXT, `datetime` TEXT, `reporter` TEXT, `trusted` INTEGER, `user` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // Unlike RecentTuple, placeId is neither a key nor a foreign key here. The same place can
        // therefore be recorded any number of times, each record with its own auto-incremented id
        // and its own createdAt.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `VisitedTuple` (`placeId` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // Keyed by updatedAt stored as TEXT, so two writes that carry the same updatedAt string
        // address the same row. sections is one TEXT value, so whatever structure the sections
        // have is held in a single string column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `WarningsEntity` (`updatedAt` TEXT NOT NULL, `sections` TEXT NOT NULL, `footerText` TEXT NOT NULL, PRIMARY KEY(`updatedAt`))")
        // Every column except createdAt is NOT NULL, so a warning detail that lacks any of its
        // text fields cannot be stored as it is. createdAt is both the only nullable column and
        // the only INTEGER column in this table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `WarningDetailsEntity` (`id` TEXT NOT NULL, `titleText` TEXT NOT NULL, `severityCode` TEXT NOT NULL, `severityText` TEXT NOT NULL, `timeSpanFrom` TEXT NOT NULL, `timeSpanTo` TEXT NOT NULL, `summaryText` TEXT NOT NULL, `lastUpdatedAtText` TEXT NOT NULL, `footerText` TEXT NOT NULL, `sections` TEXT NOT NULL, `severityInfo` TEXT NOT NULL, `externalLinkText` TEXT NOT NULL, `externalLinkUrl` TEXT NOT NULL, `createdAt` INTEGER, PRIMARY KEY(`id`))")
        // id is a single INTEGER primary key without AUTOINCREMENT, so the value is supplied with
        // the row. Inserting a notification whose id already exists collides with the stored row,
        // and what happens then is decided by the writing statement's conflict handling.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `NotificationEntity` (`id` INTEGER NOT NULL, `iconName` TEXT NOT NULL, `titleText` TEXT NOT NULL, `summaryText` TEXT, `noteText` TEXT, `linkUrl` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Composite index with latitude first and longitude second, so it serves lookups that fix
        // latitude, or latitude and longitude together. No order is written here, and SQLite then
        // uses ascending, which is why the expected index in onValidateSchema lists ASC for both
        // columns.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_NotificationEntity_latitude_longitude` ON `NotificationEntity` (`latitude`, `longitude`)")
        // Ascending index on createdAt, so SQLite can answer ordering or range conditions on
        // creation time without scanning the whole table. onValidateSchema expects exactly this
        // index name, column and order.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_NotificationEntity_createdAt` ON `NotificationEntity` (`createdAt` ASC)")
        // Keyed by the exact pair of REAL coordinates. 59.33 and 59.3300001 are therefore
        // different rows, so a caller must pass the very same doubles to read or replace an
        // earlier row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `WarningsSelectedEntity` (`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` TEXT NOT NULL, `footerText` TEXT NOT NULL, `indexButtonText` TEXT NOT NULL, `sections` TEXT NOT NULL, PRIMARY KEY(`latitude`, `longitude`))")
        // Same ascending createdAt index pattern as on NotificationEntity, checked by name and
        // order in onValidateSchema.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_WarningsSelectedEntity_createdAt` ON `WarningsSelectedEntity` (`createdAt` ASC)")
        // One row per widgetId. isUpdating is the only column in the whole schema with a DEFAULT,
        // so an insert that leaves it out stores 0. The expected column in onValidateSchema
        // carries the same default, and the two must stay in step.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `WidgetWeatherEntity` (`widgetId` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `placeLatitude` REAL NOT NULL, `placeLongitude` REAL NOT NULL, `placeName` TEXT NOT NULL, `followLocation` INTEGER NOT NULL, `openLink` TEXT NOT NULL, `isUpdating` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`widgetId`))")
        // The composite key (widgetId, validUntil) lets one widget hold several forecast rows at
        // once; widget 5 can keep one row per distinct validUntil value. The four dN_ groups are
        // nullable, so a forecast that fills only two days leaves every d3_ and d4_ column NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `WidgetWeatherForecastEntity` (`widgetId` INTEGER NOT NULL, `validUntil` INTEGER NOT NULL, `currentWeatherSymbol` TEXT NOT NULL, `currentTemperature` TEXT NOT NULL, `currentTemperatureMin` TEXT NOT NULL, `currentTemperatureMax` TEXT NOT NULL, `currentPrecipitation` TEXT NOT NULL, `currentPrecipitationIcon` TEXT NOT NULL, `d1_name` TEXT, `d1_weatherSymbol` TEXT, `d1_temperatureMin` TEXT, `d1_temperatureMax` TEXT, `d2_name` TEXT, `d2_weatherSymbol` TEXT, `d2_temperatureMin` TEXT, `d2_temperatureMax` TEXT, `d3_name` TEXT, `d3_weatherSymbol` TEXT, `d3_temperatureMin` TEXT, `d3_temperatureMax` TEXT, `d4_name` TEXT, `d4_weatherSymbol` TEXT, `d4_temperatureMin` TEXT, `d4_temperatureMax` TEXT, PRIMARY KEY(`widgetId`, `validUntil`))")
        // Index on widgetId alone, expected under this exact name, non-unique and ascending, by
        // the check in onValidateSchema.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_WidgetWeatherForecastEntity_widgetId` ON `WidgetWeatherForecastEntity` (`widgetId`)")
        // Keyed by token, so storing the same purchase token again addresses the existing row.
        // orderId is the only nullable column. The isAcknowledged and isAutoRenewing flags are
        // held as required INTEGER values.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `PurchaseEntity` (`token` TEXT NOT NULL, `orderId` TEXT, `purchaseTime` INTEGER NOT NULL, `state` INTEGER NOT NULL, `productsIds` TEXT NOT NULL, `isAcknowledged` INTEGER NOT NULL, `isAutoRenewing` INTEGER NOT NULL, PRIMARY KEY(`token`))")
        // Key-value table keyed by key. value is nullable, so a row whose value is NULL is
        // different from having no row for that key. updatedAt is required on every write.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `LocalSettingsEntity` (`key` TEXT NOT NULL, `value` TEXT, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`key`))")
        // Every column other than id and created_at is nullable, so a place record can be stored
        // without any of its sponsor, footer, ad or heading values. Its columns, types and
        // nullability are identical to swim_places further down.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `golf_places` (`id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `sponsor_text` TEXT, `sponsor_logo` TEXT, `sponsor_url` TEXT, `sponsor_tracking` TEXT, `sponsor_brandmetrics_url` TEXT, `sponsor_from` TEXT, `sponsor_to` TEXT, `sponsor_tracking_name` TEXT, `footer_text` TEXT, `footer_notice_headings` TEXT, `footer_notice_bodies` TEXT, `ad_inventory_codes` TEXT, `ad_positions` TEXT, `ad_view_names` TEXT, `ad_keywords` TEXT, `heading_text` TEXT, `heading_subtext` TEXT, `heading_show_icon` INTEGER, `heading_additional_text` TEXT, `search_box_placeholder` TEXT, PRIMARY KEY(`id`))")
        // The key (id, position) turns each item into a numbered slot under an id. Id x with
        // positions 0, 1 and 2 is three rows, and writing (x, 1) again addresses the second row
        // instead of adding a fourth.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `golf_place_items` (`id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `position` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `weather_symbol` TEXT NOT NULL, `weather_temperature` TEXT NOT NULL, `deep_link` TEXT NOT NULL, PRIMARY KEY(`id`, `position`))")
        // Keyed by link_url, so there is at most one recent search per link. name, subtext and
        // created_at are all required as well.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `golf_place_recent_searches` (`name` TEXT NOT NULL, `subtext` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `link_url` TEXT NOT NULL, PRIMARY KEY(`link_url`))")
        // Only id, created_at and heading_text are required. my_location_latitude and
        // my_location_longitude are nullable REAL columns, so a config can be stored without a
        // location.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `golf_bottom_sheet_config` (`id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `heading_text` TEXT NOT NULL, `search_box_placeholder` TEXT, `empty_list_message` TEXT, `location_failed_message` TEXT, `share_location_button` TEXT, `my_location_title` TEXT, `my_location_subtext` TEXT, `my_location_latitude` REAL, `my_location_longitude` REAL, `recently_searched_heading` TEXT, `recently_searched_clear_button` TEXT, PRIMARY KEY(`id`))")
        // Keyed by the coordinate pair, not by a link as golf_place_recent_searches is. Two
        // searches at identical coordinates therefore share one row, even when their names differ.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `golf_bottom_sheet_recent_searches` (`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `created_at` INTEGER NOT NULL, `name` TEXT NOT NULL, `subtext` TEXT NOT NULL, PRIMARY KEY(`latitude`, `longitude`))")
        // Holds one required data TEXT value and a created_at for each id, so the details are kept
        // as a single string per id. Among the swim tables there is no counterpart to this one.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `golf_place_details` (`id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Same 22 columns, types and nullability as golf_places under a separate table name, so
        // golf and swim rows never share a key space.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `swim_places` (`id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `sponsor_text` TEXT, `sponsor_logo` TEXT, `sponsor_url` TEXT, `sponsor_tracking` TEXT, `sponsor_brandmetrics_url` TEXT, `sponsor_from` TEXT, `sponsor_to` TEXT, `sponsor_tracking_name` TEXT, `footer_text` TEXT, `footer_notice_headings` TEXT, `footer_notice_bodies` TEXT, `ad_inventory_codes` TEXT, `ad_positions` TEXT, `ad_view_names` TEXT, `ad_keywords` TEXT, `heading_text` TEXT, `heading_subtext` TEXT, `heading_show_icon` INTEGER, `heading_additional_text` TEXT, `search_box_placeholder` TEXT, PRIMARY KEY(`id`))")
        // Same (id, position) slot key as golf_place_items, in its own table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `swim_place_items` (`id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `position` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `weather_symbol` TEXT NOT NULL, `weather_temperature` TEXT NOT NULL, `deep_link` TEXT NOT NULL, PRIMARY KEY(`id`, `position`))")
        // Same one-row-per-link_url rule as golf_place_recent_searches.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `swim_place_recent_searches` (`name` TEXT NOT NULL, `subtext` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `link_url` TEXT NOT NULL, PRIMARY KEY(`link_url`))")
        // Same columns and required fields as golf_bottom_sheet_config.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `swim_bottom_sheet_config` (`id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `heading_text` TEXT NOT NULL, `search_box_placeholder` TEXT, `empty_list_message` TEXT, `location_failed_message` TEXT, `share_location_button` TEXT, `my_location_title` TEXT, `my_location_subtext` TEXT, `my_location_latitude` REAL, `my_location_longitude` REAL, `recently_searched_heading` TEXT, `recently_searched_clear_button` TEXT, PRIMARY KEY(`id`))")
        // Same coordinate-pair key as golf_bottom_sheet_recent_searches.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `swim_bottom_sheet_recent_searches` (`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `created_at` INTEGER NOT NULL, `name` TEXT NOT NULL, `subtext` TEXT NOT NULL, PRIMARY KEY(`latitude`, `longitude`))")
        // Bookkeeping table that the library reads on later opens. It has no entity class, and it
        // is absent from the invalidation tracker list, the clearAllTables list and dropAllTables.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE with a fixed id keeps a single row however often this runs. The hash
        // written here must match the first hash passed to RoomOpenDelegate, or the next open sees
        // an identity mismatch.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7b427b28deb7201d3d4a2845fd278d1e')")
      }

      // Drops the 24 entity tables created above but leaves room_master_table. Dropping a table in
      // SQLite also removes its indices, so the four CREATE INDEX statements need no separate
      // drop.
      public override fun dropAllTables(connection: SQLiteConnection) {
        // IF EXISTS keeps each drop from failing when an older or partial schema lacks the table.
        connection.execSQL("DROP TABLE IF EXISTS `PlaceUI`")
        connection.execSQL("DROP TABLE IF EXISTS `RecentTuple`")
        connection.execSQL("DROP TABLE IF EXISTS `FavouriteTuple`")
        connection.execSQL("DROP TABLE IF EXISTS `ReviewTuple`")
        connection.execSQL("DROP TABLE IF EXISTS `VisitedTuple`")
        connection.execSQL("DROP TABLE IF EXISTS `WarningsEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `WarningDetailsEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `NotificationEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `WarningsSelectedEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `WidgetWeatherEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `WidgetWeatherForecastEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `PurchaseEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `LocalSettingsEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `golf_places`")
        connection.execSQL("DROP TABLE IF EXISTS `golf_place_items`")
        connection.execSQL("DROP TABLE IF EXISTS `golf_place_recent_searches`")
        connection.execSQL("DROP TABLE IF EXISTS `golf_bottom_sheet_config`")
        connection.execSQL("DROP TABLE IF EXISTS `golf_bottom_sheet_recent_searches`")
        connection.execSQL("DROP TABLE IF EXISTS `golf_place_details`")
        connection.execSQL("DROP TABLE IF EXISTS `swim_places`")
        connection.execSQL("DROP TABLE IF EXISTS `swim_place_items`")
        connection.execSQL("DROP TABLE IF EXISTS `swim_place_recent_searches`")
        connection.execSQL("DROP TABLE IF EXISTS `swim_bottom_sheet_config`")
        // A table added to createAllTables must be added to this list too. Otherwise, when the
        // library resets the schema by dropping and recreating, that table keeps its old rows and
        // shape, because CREATE TABLE IF NOT EXISTS then skips it.
        connection.execSQL("DROP TABLE IF EXISTS `swim_bottom_sheet_recent_searches`")
      }

      // Nothing runs after the tables are first created and no seed rows are inserted, so every
      // table starts empty.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Runs when the database is opened, after any creation or migration, and prepares the
      // connection for normal use.
      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Starts the change tracking set up in createInvalidationTracker on this newly opened
        // connection, so writes to the 24 listed tables can be reported to observers from this
        // point.
        internalInitInvalidationTracker(connection)
      }

      // Runs before the library applies migrations. None of the tables created above is an FTS
      // table; this call removes any FTS sync triggers still present before migration steps touch
      // the tables.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Does no follow-up work after migrations. onValidateSchema is what checks that the
      // migrations produced the expected tables.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the live database against the expected shape of each of the 24 tables in turn. For
      // each table it builds a TableInfo of columns, foreign keys and indices, reads the real
      // table with TableInfo.read, and compares the two. The first mismatch returns an invalid
      // result that names the table, its entity class and both descriptions, and later tables are
      // not checked. A valid result comes back only when all 24 match.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // LinkedHashMap keeps the columns in the order they are put, so the Expected text in a
        // failure message lists them in table order. The comparison itself looks columns up by
        // name, not by position.
        val _columnsPlaceUI: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // Key position 1 marks id as the first and only primary-key column. notNull must be true
        // to match the NOT NULL in the CREATE TABLE, because a difference in declared nullability
        // makes the tables unequal.
        _columnsPlaceUI.put("id", TableInfo.Column(
            name = "id",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = 1,
        ))
        // Nullable TEXT with no key position, matching the bare weatherId TEXT declaration. If an
        // existing table declared this column NOT NULL, the check would fail.
        _columnsPlaceUI.put("weatherId", TableInfo.Column(
            name = "weatherId",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // skiReportId, swimReportId, pollenStationId and climateId all follow the same nullable
        // pattern, so a place that lacks any of these ids stores NULL there.
        _columnsPlaceUI.put("skiReportId", TableInfo.Column(
            name = "skiReportId",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsPlaceUI.put("swimReportId", TableInfo.Column(
            name = "swimReportId",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsPlaceUI.put("pollenStationId", TableInfo.Column(
            name = "pollenStationId",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsPlaceUI.put("climateId", TableInfo.Column(
            name = "climateId",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // coordinates is kept as TEXT, separate from the REAL latitude and longitude columns at
        // the end of this table, and the check treats them as unrelated columns.
        _columnsPlaceUI.put("coordinates", TableInfo.Column(
            name = "coordinates",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // name and urlizedName are both nullable, so a stored place may have neither of them.
        _columnsPlaceUI.put("name", TableInfo.Column(
            name = "name",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsPlaceUI.put("urlizedName", TableInfo.Column(
            name = "urlizedName",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // region, urlizedRegion, continent, country, countryCode and commune are all optional TEXT
        // columns, each expected with key position 0.
        _columnsPlaceUI.put("region", TableInfo.Column(
            name = "region",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsPlaceUI.put("urlizedRegion", TableInfo.Column(
            name = "urlizedRegion",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsPlaceUI.put("continent", TableInfo.Column(
            name = "continent",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsPlaceUI.put("country", TableInfo.Column(
            name = "country",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsPlaceUI.put("countryCode", TableInfo.Column(
            name = "countryCode",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsPlaceUI.put("commune", TableInfo.Column(
            name = "commune",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // The first of three NOT NULL TEXT columns besides id. A table where warningAreas allowed
        // NULL would fail this check.
        _columnsPlaceUI.put("warningAreas", TableInfo.Column(
            name = "warningAreas",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // type is a required INTEGER and the only integer column in PlaceUI, so every place row
        // must store a numeric type.
        _columnsPlaceUI.put("type", TableInfo.Column(
            name = "type",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // ruleTags and areasIds, like warningAreas, are required TEXT, so each place stores a
        // value for them as a single string.
        _columnsPlaceUI.put("ruleTags", TableInfo.Column(
            name = "ruleTags",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsPlaceUI.put("areasIds", TableInfo.Column(
            name = "areasIds",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // timezone is optional, so a place may be stored without one.
        _columnsPlaceUI.put("timezone", TableInfo.Column(
            name = "timezone",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // latitude and longitude are nullable REAL here, unlike the NOT NULL coordinates in
        // NotificationEntity. The type string must be REAL to match the CREATE TABLE.
        _columnsPlaceUI.put("latitude", TableInfo.Column(
            name = "latitude",
            type = "REAL",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsPlaceUI.put("longitude", TableInfo.Column(
            name = "longitude",
            type = "REAL",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // PlaceUI declares no foreign keys and no indices of its own, so the existing table must
        // have none either. An index added by hand to this table would make the check fail.
        val _foreignKeysPlaceUI: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPlaceUI: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPlaceUI: TableInfo = TableInfo("PlaceUI", _columnsPlaceUI, _foreignKeysPlaceUI,
            _indicesPlaceUI)
        // Reads the real table's columns, foreign keys and indices through this connection. A
        // missing table reads back with no columns, so it also fails the comparison.
        val _existingPlaceUI: TableInfo = TableInfo.read(connection, "PlaceUI")
        // The equality covers the table name, columns, foreign keys and indices. Any difference
        // returns false, and the method then returns the readable message below.
        if (!_infoPlaceUI.equals(_existingPlaceUI)) {
          // The message gives the table name with the entity class in parentheses, then the
          // Expected and Found descriptions on separate lines. trimMargin strips everything up to
          // each | so the source indentation stays out of the text.
          return RoomOpenDelegate.ValidationResult(false, """
              |PlaceUI(se.braleria.weatherapp.data.network.forecast.PlaceUI).
              | Expected:
              |""".trimMargin() + _infoPlaceUI + """
              |
              | Found:
              |""".trimMargin() + _existingPlaceUI)
        }
        // RecentTuple has three expected columns, and only placeId sits in the key, at position 1,
        // mirroring PRIMARY KEY(placeId).
        val _columnsRecentTuple: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsRecentTuple.put("placeId", TableInfo.Column(
            name = "placeId",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = 1,
        ))
        // createdAt is a required INTEGER, so every recent row must store a creation value.
        _columnsRecentTuple.put("createdAt", TableInfo.Column(
            name = "createdAt",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // recentType is the only nullable column in RecentTuple.
        _columnsRecentTuple.put("recentType", TableInfo.Column(
            name = "recentType",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // The one expected foreign key: placeId points at PlaceUI.id with NO ACTION on both update
        // and delete, matching the FOREIGN KEY clause in the CREATE TABLE. Changing the action
        // there without changing it here fails the check.
        val _foreignKeysRecentTuple: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysRecentTuple.add(TableInfo.ForeignKey(
            referenceTable = "PlaceUI",
            onDelete = "NO ACTION",
            onUpdate = "NO ACTION",
            columnNames = listOf("placeId"),
            referenceColumnNames = listOf("id"),
        ))
        // No index is expected on RecentTuple, so the only lookup structure the table carries is
        // its placeId primary key.
        val _indicesRecentTuple: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRecentTuple: TableInfo = TableInfo("RecentTuple", _columnsRecentTuple,
            _foreignKeysRecentTuple, _indicesRecentTuple)
        val _existingRecentTuple: TableInfo = TableInfo.read(connection, "RecentTuple")
        if (!_infoRecentTuple.equals(_existingRecentTuple)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |RecentTuple(se.braleria.weatherapp.data.cache.recents.RecentTuple).
              | Expected:
              |""".trimMargin() + _infoRecentTuple + """
              |
              | Found:
              |""".trimMargin() + _existingRecentTuple)
        }
        // Five expected FavouriteTuple columns, all NOT NULL, with placeId as the sole key column.
        val _columnsFavouriteTuple: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsFavouriteTuple.put("placeId", TableInfo.Column(
            name = "placeId",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = 1,
        ))
        // customName is required, so a favourite always has stored text for its name, even when it
        // comes straight from the place.
        _columnsFavouriteTuple.put("customName", TableInfo.Column(
            name = "customName",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // iconId is a required INTEGER, so each favourite stores a numeric icon value.
        _columnsFavouriteTuple.put("iconId", TableInfo.Column(
            name = "iconId",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // listPosition is required but belongs to no key and no index, matching the plain column
        // in the CREATE TABLE.
        _columnsFavouriteTuple.put("listPosition", TableInfo.Column(
            name = "listPosition",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsFavouriteTuple.put("createdAt", TableInfo.Column(
            name = "createdAt",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // Same PlaceUI reference as RecentTuple. With foreign keys on, a favourite cannot be saved
        // for a place that has no PlaceUI row.
        val _foreignKeysFavouriteTuple: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysFavouriteTuple.add(TableInfo.ForeignKey(
            referenceTable = "PlaceUI",
            onDelete = "NO ACTION",
            onUpdate = "NO ACTION",
            columnNames = listOf("placeId"),
            referenceColumnNames = listOf("id"),
        ))
        // No index is expected on FavouriteTuple, so ordering by listPosition has no index behind
        // it.
        val _indicesFavouriteTuple: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFavouriteTuple: TableInfo = TableInfo("FavouriteTuple", _columnsFavouriteTuple,
            _foreignKeysFavouriteTuple, _indicesFavouriteTuple)
        val _existingFavouriteTuple: TableInfo = TableInfo.read(connection, "FavouriteTuple")
        if (!_infoFavouriteTuple.equals(_existingFavouriteTuple)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |FavouriteTuple(se.braleria.weatherapp.data.cache.favourites.FavouriteTuple).
              | Expected:
              |""".trimMargin() + _infoFavouriteTuple + """
              |
              | Found:
              |""".trimMargin() + _existingFavouriteTuple)
        }
        // Every ReviewTuple column except id is nullable, matching the CREATE TABLE where only id
        // carries NOT NULL.
        val _columnsReviewTuple: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsReviewTuple.put("placeId", TableInfo.Column(
            name = "placeId",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // reviewValues is a single nullable TEXT value, so all of a review's values are kept in
        // one string.
        _columnsReviewTuple.put("reviewValues", TableInfo.Column(
            name = "reviewValues",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsReviewTuple.put("datetime", TableInfo.Column(
            name = "datetime",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsReviewTuple.put("reporter", TableInfo.Column(
            name = "reporter",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // trusted and user are nullable INTEGER columns, so a review may store NULL for either
        // instead of a number.
        _columnsReviewTuple.put("trusted", TableInfo.Column(
            name = "trusted",
            type = "INTEGER",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsReviewTuple.put("user", TableInfo.Column(
            name = "user",
            type = "INTEGER",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // id is listed last because it is the last column in the CREATE TABLE, yet its key
        // position is 1. Key positions count only the key columns, not all columns.
        _columnsReviewTuple.put("id", TableInfo.Column(
            name = "id",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = 1,
        ))
        // ReviewTuple has a placeId column but no foreign key, so the expected set is empty and a
        // foreign key on the real table would fail the check.
        val _foreignKeysReviewTuple: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesReviewTuple: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoReviewTuple: TableInfo = TableInfo("ReviewTuple", _columnsReviewTuple,
            _foreignKeysReviewTuple, _indicesReviewTuple)
        val _existingReviewTuple: TableInfo = TableInfo.read(connection, "ReviewTuple")
        if (!_infoReviewTuple.equals(_existingReviewTuple)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |ReviewTuple(se.braleria.weatherapp.data.cache.reviews.ReviewTuple).
              | Expected:
              |""".trimMargin() + _infoReviewTuple + """
              |
              | Found:
              |""".trimMargin() + _existingReviewTuple)
        }
        // placeId is required but has key position 0, so it is not part of the key; the same place
        // may appear in many VisitedTuple rows.
        val _columnsVisitedTuple: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsVisitedTuple.put("placeId", TableInfo.Column(
            name = "placeId",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsVisitedTuple.put("createdAt", TableInfo.Column(
            name = "createdAt",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // The auto-incremented id is the only key column of VisitedTuple.
        _columnsVisitedTuple.put("id", TableInfo.Column(
            name = "id",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = 1,
        ))
        val _foreignKeysVisitedTuple: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesVisitedTuple: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoVisitedTuple: TableInfo = TableInfo("VisitedTuple", _columnsVisitedTuple,
            _foreignKeysVisitedTuple, _indicesVisitedTuple)
        val _existingVisitedTuple: TableInfo = TableInfo.read(connection, "VisitedTuple")
        if (!_infoVisitedTuple.equals(_existingVisitedTuple)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |VisitedTuple(se.braleria.weatherapp.data.cache.visited.VisitedTuple).
              | Expected:
              |""".trimMargin() + _infoVisitedTuple + """
              |
              | Found:
              |""".trimMargin() + _existingVisitedTuple)
        }
        // updatedAt is the TEXT key of WarningsEntity. Keys are compared as text, so the same
        // moment written in two different formats counts as two different rows.
        val _columnsWarningsEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsWarningsEntity.put("updatedAt", TableInfo.Column(
            name = "updatedAt",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = 1,
        ))
        // sections and footerText are both required TEXT, so a warnings row cannot be saved
        // without them.
        _columnsWarningsEntity.put("sections", TableInfo.Column(
            name = "sections",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWarningsEntity.put("footerText", TableInfo.Column(
            name = "footerText",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // WarningsEntity has neither foreign keys nor indices, so lookups go through its updatedAt
        // key alone.
        val _foreignKeysWarningsEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWarningsEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWarningsEntity: TableInfo = TableInfo("WarningsEntity", _columnsWarningsEntity,
            _foreignKeysWarningsEntity, _indicesWarningsEntity)
        val _existingWarningsEntity: TableInfo = TableInfo.read(connection, "WarningsEntity")
        if (!_infoWarningsEntity.equals(_existingWarningsEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |WarningsEntity(se.braleria.weatherapp.data.repository.warning.model.WarningsEntity).
              | Expected:
              |""".trimMargin() + _infoWarningsEntity + """
              |
              | Found:
              |""".trimMargin() + _existingWarningsEntity)
        }
        // Thirteen NOT NULL TEXT columns followed by a nullable INTEGER createdAt, expected in the
        // same order as in the CREATE TABLE.
        val _columnsWarningDetailsEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsWarningDetailsEntity.put("id", TableInfo.Column(
            name = "id",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWarningDetailsEntity.put("titleText", TableInfo.Column(
            name = "titleText",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // severityCode and severityText are separate required columns, so both the code and its
        // text must be present on every row.
        _columnsWarningDetailsEntity.put("severityCode", TableInfo.Column(
            name = "severityCode",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWarningDetailsEntity.put("severityText", TableInfo.Column(
            name = "severityText",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // timeSpanFrom and timeSpanTo are kept as TEXT, so comparing them in SQL follows text
        // rules, not time order.
        _columnsWarningDetailsEntity.put("timeSpanFrom", TableInfo.Column(
            name = "timeSpanFrom",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWarningDetailsEntity.put("timeSpanTo", TableInfo.Column(
            name = "timeSpanTo",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWarningDetailsEntity.put("summaryText", TableInfo.Column(
            name = "summaryText",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWarningDetailsEntity.put("lastUpdatedAtText", TableInfo.Column(
            name = "lastUpdatedAtText",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWarningDetailsEntity.put("footerText", TableInfo.Column(
            name = "footerText",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWarningDetailsEntity.put("sections", TableInfo.Column(
            name = "sections",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWarningDetailsEntity.put("severityInfo", TableInfo.Column(
            name = "severityInfo",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // externalLinkText and externalLinkUrl are both required, so a detail row always carries a
        // link text and a URL value.
        _columnsWarningDetailsEntity.put("externalLinkText", TableInfo.Column(
            name = "externalLinkText",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWarningDetailsEntity.put("externalLinkUrl", TableInfo.Column(
            name = "externalLinkUrl",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // The only nullable column in WarningDetailsEntity, so a row saved without a creation time
        // still passes the check.
        _columnsWarningDetailsEntity.put("createdAt", TableInfo.Column(
            name = "createdAt",
            type = "INTEGER",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        val _foreignKeysWarningDetailsEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWarningDetailsEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWarningDetailsEntity: TableInfo = TableInfo("WarningDetailsEntity",
            _columnsWarningDetailsEntity, _foreignKeysWarningDetailsEntity,
            _indicesWarningDetailsEntity)
        val _existingWarningDetailsEntity: TableInfo = TableInfo.read(connection, "WarningDetailsEntity")
        if (!_infoWarningDetailsEntity.equals(_existingWarningDetailsEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |WarningDetailsEntity(se.braleria.weatherapp.data.repository.warning.model.WarningDetailsEntity).
              | Expected:
              |""".trimMargin() + _infoWarningDetailsEntity + """
              |
              | Found:
              |""".trimMargin() + _existingWarningDetailsEntity)
        }
        // Nine expected columns: the id key, a required icon, title, link and coordinates,
        // optional summary and note texts, and a required createdAt.
        val _columnsNotificationEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsNotificationEntity.put("id", TableInfo.Column(
            name = "id",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsNotificationEntity.put("iconName", TableInfo.Column(
            name = "iconName",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsNotificationEntity.put("titleText", TableInfo.Column(
            name = "titleText",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // summaryText and noteText are the two optional texts in NotificationEntity; every other
        // column is required.
        _columnsNotificationEntity.put("summaryText", TableInfo.Column(
            name = "summaryText",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsNotificationEntity.put("noteText", TableInfo.Column(
            name = "noteText",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsNotificationEntity.put("linkUrl", TableInfo.Column(
            name = "linkUrl",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // latitude and longitude are required REAL values, and both feed the composite index
        // expected below.
        _columnsNotificationEntity.put("latitude", TableInfo.Column(
            name = "latitude",
            type = "REAL",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsNotificationEntity.put("longitude", TableInfo.Column(
            name = "longitude",
            type = "REAL",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsNotificationEntity.put("createdAt", TableInfo.Column(
            name = "createdAt",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        val _foreignKeysNotificationEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesNotificationEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        // Expects latitude then longitude, both ASC. The CREATE INDEX statement gives no order and
        // SQLite records ascending by default, so the two still match.
        _indicesNotificationEntity.add(TableInfo.Index(
            name = "index_NotificationEntity_latitude_longitude",
            unique = false,
            columns = listOf("latitude", "longitude"),
            orders = listOf("ASC", "ASC"),
        ))
        // unique is false, so several notifications may share the same createdAt value.
        _indicesNotificationEntity.add(TableInfo.Index(
            name = "index_NotificationEntity_createdAt",
            unique = false,
            columns = listOf("createdAt"),
            orders = listOf("ASC"),
        ))
        val _infoNotificationEntity: TableInfo = TableInfo("NotificationEntity",
            _columnsNotificationEntity, _foreignKeysNotificationEntity,
            _indicesNotificationEntity)
        val _existingNotificationEntity: TableInfo = TableInfo.read(connection, "NotificationEntity")
        if (!_infoNotificationEntity.equals(_existingNotificationEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |NotificationEntity(se.braleria.weatherapp.data.repository.notification.model.NotificationEntity).
              | Expected:
              |""".trimMargin() + _infoNotificationEntity + """
              |
              | Found:
              |""".trimMargin() + _existingNotificationEntity)
        }
        // latitude has key position 1 and longitude position 2, matching PRIMARY KEY(latitude,
        // longitude). Swapping them would describe a different key and fail the check.
        val _columnsWarningsSelectedEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsWarningsSelectedEntity.put("latitude", TableInfo.Column(
            name = "latitude",
            type = "REAL",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWarningsSelectedEntity.put("longitude", TableInfo.Column(
            name = "longitude",
            type = "REAL",
            notNull = true,
            primaryKeyPosition = 2,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWarningsSelectedEntity.put("createdAt", TableInfo.Column(
            name = "createdAt",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // updatedAt is TEXT here, while createdAt above is INTEGER, so the two timestamps of one
        // row are stored in different forms.
        _columnsWarningsSelectedEntity.put("updatedAt", TableInfo.Column(
            name = "updatedAt",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWarningsSelectedEntity.put("footerText", TableInfo.Column(
            name = "footerText",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // indexButtonText is required, along with footerText and sections, so a selected-warnings
        // row carries all three texts.
        _columnsWarningsSelectedEntity.put("indexButtonText", TableInfo.Column(
            name = "indexButtonText",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWarningsSelectedEntity.put("sections", TableInfo.Column(
            name = "sections",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        val _foreignKeysWarningsSelectedEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWarningsSelectedEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        // The same ascending, non-unique createdAt index expected on NotificationEntity, under
        // this table's own index name.
        _indicesWarningsSelectedEntity.add(TableInfo.Index(
            name = "index_WarningsSelectedEntity_createdAt",
            unique = false,
            columns = listOf("createdAt"),
            orders = listOf("ASC"),
        ))
        val _infoWarningsSelectedEntity: TableInfo = TableInfo("WarningsSelectedEntity",
            _columnsWarningsSelectedEntity, _foreignKeysWarningsSelectedEntity,
            _indicesWarningsSelectedEntity)
        val _existingWarningsSelectedEntity: TableInfo = TableInfo.read(connection,
            "WarningsSelectedEntity")
        if (!_infoWarningsSelectedEntity.equals(_existingWarningsSelectedEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |WarningsSelectedEntity(se.braleria.weatherapp.data.repository.warning.model.WarningsSelectedEntity).
              | Expected:
              |""".trimMargin() + _infoWarningsSelectedEntity + """
              |
              | Found:
              |""".trimMargin() + _existingWarningsSelectedEntity)
        }
        // Eight expected columns with widgetId as the only key, matching the one-row-per-widget
        // CREATE TABLE.
        val _columnsWidgetWeatherEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsWidgetWeatherEntity.put("widgetId", TableInfo.Column(
            name = "widgetId",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = 1,
        ))
        // updatedAt is an INTEGER here, not TEXT as in the warning tables, so it sorts numerically
        // in SQL.
        _columnsWidgetWeatherEntity.put("updatedAt", TableInfo.Column(
            name = "updatedAt",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWidgetWeatherEntity.put("placeLatitude", TableInfo.Column(
            name = "placeLatitude",
            type = "REAL",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWidgetWeatherEntity.put("placeLongitude", TableInfo.Column(
            name = "placeLongitude",
            type = "REAL",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWidgetWeatherEntity.put("placeName", TableInfo.Column(
            name = "placeName",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // followLocation is a required INTEGER, so every widget stores a numeric value for it.
        _columnsWidgetWeatherEntity.put("followLocation", TableInfo.Column(
            name = "followLocation",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // openLink is required, so every widget row stores link text.
        _columnsWidgetWeatherEntity.put("openLink", TableInfo.Column(
            name = "openLink",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // The only expected column with a non-null default. Because a default is given here, the
        // check also compares it with the default read from the real table, so a table built
        // without DEFAULT 0 does not match.
        _columnsWidgetWeatherEntity.put("isUpdating", TableInfo.Column(
            name = "isUpdating",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = "0",
            createdFrom = 1,
        ))
        val _foreignKeysWidgetWeatherEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWidgetWeatherEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWidgetWeatherEntity: TableInfo = TableInfo("WidgetWeatherEntity",
            _columnsWidgetWeatherEntity, _foreignKeysWidgetWeatherEntity,
            _indicesWidgetWeatherEntity)
        val _existingWidgetWeatherEntity: TableInfo = TableInfo.read(connection,
            "WidgetWeatherEntity")
        if (!_infoWidgetWeatherEntity.equals(_existingWidgetWeatherEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |WidgetWeatherEntity(se.braleria.weatherapp.data.repository.widget.model.WidgetWeatherEntity).
              | Expected:
              |""".trimMargin() + _infoWidgetWeatherEntity + """
              |
              | Found:
              |""".trimMargin() + _existingWidgetWeatherEntity)
        }
        // 24 expected columns: the two key columns, six required current-weather texts, and
        // sixteen nullable day columns in four groups of four.
        val _columnsWidgetWeatherForecastEntity: MutableMap<String, TableInfo.Column> =
            LinkedHashMap()
        _columnsWidgetWeatherForecastEntity.put("widgetId", TableInfo.Column(
            name = "widgetId",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = 1,
        ))
        // validUntil is the second key column. Together with widgetId, a row is identified only by
        // both values.
        _columnsWidgetWeatherForecastEntity.put("validUntil", TableInfo.Column(
            name = "validUntil",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 2,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWidgetWeatherForecastEntity.put("currentWeatherSymbol", TableInfo.Column(
            name = "currentWeatherSymbol",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // Temperatures are stored as TEXT, not REAL, so ordering or comparing them in SQL follows
        // text rules: "10" sorts before "9".
        _columnsWidgetWeatherForecastEntity.put("currentTemperature", TableInfo.Column(
            name = "currentTemperature",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWidgetWeatherForecastEntity.put("currentTemperatureMin", TableInfo.Column(
            name = "currentTemperatureMin",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWidgetWeatherForecastEntity.put("currentTemperatureMax", TableInfo.Column(
            name = "currentTemperatureMax",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // currentPrecipitation and currentPrecipitationIcon are required, like the other
        // current-weather columns, so a forecast row cannot be saved without them.
        _columnsWidgetWeatherForecastEntity.put("currentPrecipitation", TableInfo.Column(
            name = "currentPrecipitation",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWidgetWeatherForecastEntity.put("currentPrecipitationIcon", TableInfo.Column(
            name = "currentPrecipitationIcon",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // Start of the first of four optional day groups. Each group holds name, weather symbol,
        // minimum and maximum, all as nullable TEXT.
        _columnsWidgetWeatherForecastEntity.put("d1_name", TableInfo.Column(
            name = "d1_name",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWidgetWeatherForecastEntity.put("d1_weatherSymbol", TableInfo.Column(
            name = "d1_weatherSymbol",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWidgetWeatherForecastEntity.put("d1_temperatureMin", TableInfo.Column(
            name = "d1_temperatureMin",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWidgetWeatherForecastEntity.put("d1_temperatureMax", TableInfo.Column(
            name = "d1_temperatureMax",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // The second day group repeats the d1_ pattern exactly; the d3_ and d4_ groups below do
        // the same.
        _columnsWidgetWeatherForecastEntity.put("d2_name", TableInfo.Column(
            name = "d2_name",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWidgetWeatherForecastEntity.put("d2_weatherSymbol", TableInfo.Column(
            name = "d2_weatherSymbol",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWidgetWeatherForecastEntity.put("d2_temperatureMin", TableInfo.Column(
            name = "d2_temperatureMin",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWidgetWeatherForecastEntity.put("d2_temperatureMax", TableInfo.Column(
            name = "d2_temperatureMax",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWidgetWeatherForecastEntity.put("d3_name", TableInfo.Column(
            name = "d3_name",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWidgetWeatherForecastEntity.put("d3_weatherSymbol", TableInfo.Column(
            name = "d3_weatherSymbol",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWidgetWeatherForecastEntity.put("d3_temperatureMin", TableInfo.Column(
            name = "d3_temperatureMin",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWidgetWeatherForecastEntity.put("d3_temperatureMax", TableInfo.Column(
            name = "d3_temperatureMax",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // The last day group. A forecast covering fewer than four days leaves these columns NULL.
        _columnsWidgetWeatherForecastEntity.put("d4_name", TableInfo.Column(
            name = "d4_name",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWidgetWeatherForecastEntity.put("d4_weatherSymbol", TableInfo.Column(
            name = "d4_weatherSymbol",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWidgetWeatherForecastEntity.put("d4_temperatureMin", TableInfo.Column(
            name = "d4_temperatureMin",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsWidgetWeatherForecastEntity.put("d4_temperatureMax", TableInfo.Column(
            name = "d4_temperatureMax",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        val _foreignKeysWidgetWeatherForecastEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWidgetWeatherForecastEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        // The expected widgetId index is non-unique, which fits several forecast rows per widget.
        _indicesWidgetWeatherForecastEntity.add(TableInfo.Index(
            name = "index_WidgetWeatherForecastEntity_widgetId",
            unique = false,
            columns = listOf("widgetId"),
            orders = listOf("ASC"),
        ))
        val _infoWidgetWeatherForecastEntity: TableInfo = TableInfo("WidgetWeatherForecastEntity",
            _columnsWidgetWeatherForecastEntity, _foreignKeysWidgetWeatherForecastEntity,
            _indicesWidgetWeatherForecastEntity)
        val _existingWidgetWeatherForecastEntity: TableInfo = TableInfo.read(connection,
            "WidgetWeatherForecastEntity")
        if (!_infoWidgetWeatherForecastEntity.equals(_existingWidgetWeatherForecastEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |WidgetWeatherForecastEntity(se.braleria.weatherapp.data.repository.widget.model.WidgetWeatherForecastEntity).
              | Expected:
              |""".trimMargin() + _infoWidgetWeatherForecastEntity + """
              |
              | Found:
              |""".trimMargin() + _existingWidgetWeatherForecastEntity)
        }
        // Seven expected purchase columns, with token as the only key.
        val _columnsPurchaseEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsPurchaseEntity.put("token", TableInfo.Column(
            name = "token",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsPurchaseEntity.put("orderId", TableInfo.Column(
            name = "orderId",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // purchaseTime is a required INTEGER, so each purchase row stores a numeric time.
        _columnsPurchaseEntity.put("purchaseTime", TableInfo.Column(
            name = "purchaseTime",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // state is a required INTEGER, so every purchase stores a numeric state value.
        _columnsPurchaseEntity.put("state", TableInfo.Column(
            name = "state",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // productsIds is one required TEXT column; however many ids a purchase has, they are kept
        // in that single value.
        _columnsPurchaseEntity.put("productsIds", TableInfo.Column(
            name = "productsIds",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // isAcknowledged and isAutoRenewing are required INTEGER values with no default, so every
        // insert must provide both.
        _columnsPurchaseEntity.put("isAcknowledged", TableInfo.Column(
            name = "isAcknowledged",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsPurchaseEntity.put("isAutoRenewing", TableInfo.Column(
            name = "isAutoRenewing",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        val _foreignKeysPurchaseEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPurchaseEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPurchaseEntity: TableInfo = TableInfo("PurchaseEntity", _columnsPurchaseEntity,
            _foreignKeysPurchaseEntity, _indicesPurchaseEntity)
        val _existingPurchaseEntity: TableInfo = TableInfo.read(connection,
            "PurchaseEntity")
        if (!_infoPurchaseEntity.equals(_existingPurchaseEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |PurchaseEntity(se.braleria.weatherapp.data.repository.payment.model.PurchaseEntity).
              | Expected:
              |""".trimMargin() + _infoPurchaseEntity + """
              |
              | Found:
              |""".trimMargin() + _existingPurchaseEntity)
        }
        // Three expected columns: the key, an optional value and a required updatedAt.
        val _columnsLocalSettingsEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsLocalSettingsEntity.put("key", TableInfo.Column(
            name = "key",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = 1,
        ))
        // value is nullable, so the check accepts settings rows whose value is NULL.
        _columnsLocalSettingsEntity.put("value", TableInfo.Column(
            name = "value",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsLocalSettingsEntity.put("updatedAt", TableInfo.Column(
            name = "updatedAt",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        val _foreignKeysLocalSettingsEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLocalSettingsEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLocalSettingsEntity: TableInfo = TableInfo("LocalSettingsEntity",
            _columnsLocalSettingsEntity, _foreignKeysLocalSettingsEntity,
            _indicesLocalSettingsEntity)
        val _existingLocalSettingsEntity: TableInfo = TableInfo.read(connection,
            "LocalSettingsEntity")
        if (!_infoLocalSettingsEntity.equals(_existingLocalSettingsEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |LocalSettingsEntity(se.braleria.weatherapp.data.repository.settings.model.LocalSettingsEntity).
              | Expected:
              |""".trimMargin() + _infoLocalSettingsEntity + """
              |
              | Found:
              |""".trimMargin() + _existingLocalSettingsEntity)
        }
        // Twenty-two expected columns with only id and created_at required. The same expectation
        // appears again below for swim_places.
        val _columnsGolfPlacesEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsGolfPlacesEntity.put("id", TableInfo.Column(
            name = "id",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = 1,
        ))
        // created_at is a required INTEGER, named in snake case like all columns of the golf and
        // swim tables.
        _columnsGolfPlacesEntity.put("created_at", TableInfo.Column(
            name = "created_at",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // The eight sponsor_ columns are all nullable TEXT, so a place may carry any subset of
        // sponsor data.
        _columnsGolfPlacesEntity.put("sponsor_text", TableInfo.Column(
            name = "sponsor_text",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfPlacesEntity.put("sponsor_logo", TableInfo.Column(
            name = "sponsor_logo",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfPlacesEntity.put("sponsor_url", TableInfo.Column(
            name = "sponsor_url",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfPlacesEntity.put("sponsor_tracking", TableInfo.Column(
            name = "sponsor_tracking",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfPlacesEntity.put("sponsor_brandmetrics_url", TableInfo.Column(
            name = "sponsor_brandmetrics_url",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // sponsor_from and sponsor_to are TEXT, so the sponsor period is held as strings and
        // compared as text in SQL.
        _columnsGolfPlacesEntity.put("sponsor_from", TableInfo.Column(
            name = "sponsor_from",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfPlacesEntity.put("sponsor_to", TableInfo.Column(
            name = "sponsor_to",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfPlacesEntity.put("sponsor_tracking_name", TableInfo.Column(
            name = "sponsor_tracking_name",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // footer_text, footer_notice_headings and footer_notice_bodies are single nullable TEXT
        // values, so multiple headings or bodies share one string each.
        _columnsGolfPlacesEntity.put("footer_text", TableInfo.Column(
            name = "footer_text",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfPlacesEntity.put("footer_notice_headings", TableInfo.Column(
            name = "footer_notice_headings",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfPlacesEntity.put("footer_notice_bodies", TableInfo.Column(
            name = "footer_notice_bodies",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // The four ad_ columns are nullable TEXT, so a place may be stored without any ad data.
        _columnsGolfPlacesEntity.put("ad_inventory_codes", TableInfo.Column(
            name = "ad_inventory_codes",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfPlacesEntity.put("ad_positions", TableInfo.Column(
            name = "ad_positions",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfPlacesEntity.put("ad_view_names", TableInfo.Column(
            name = "ad_view_names",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfPlacesEntity.put("ad_keywords", TableInfo.Column(
            name = "ad_keywords",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfPlacesEntity.put("heading_text", TableInfo.Column(
            name = "heading_text",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfPlacesEntity.put("heading_subtext", TableInfo.Column(
            name = "heading_subtext",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // The only INTEGER column besides created_at in this table. It is nullable, so the value
        // can be unset as well as stored.
        _columnsGolfPlacesEntity.put("heading_show_icon", TableInfo.Column(
            name = "heading_show_icon",
            type = "INTEGER",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfPlacesEntity.put("heading_additional_text", TableInfo.Column(
            name = "heading_additional_text",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfPlacesEntity.put("search_box_placeholder", TableInfo.Column(
            name = "search_box_placeholder",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        val _foreignKeysGolfPlacesEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGolfPlacesEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGolfPlacesEntity: TableInfo = TableInfo("golf_places", _columnsGolfPlacesEntity,
            _foreignKeysGolfPlacesEntity, _indicesGolfPlacesEntity)
        val _existingGolfPlacesEntity: TableInfo = TableInfo.read(connection, "golf_places")
        if (!_infoGolfPlacesEntity.equals(_existingGolfPlacesEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |golf_places(se.braleria.weatherapp.data.repository.golf.model.GolfPlaceEntity).
              | Expected:
              |""".trimMargin() + _infoGolfPlacesEntity + """
              |
              | Found:
              |""".trimMargin() + _existingGolfPlacesEntity)
        }
        // Eight required columns, with id and position together forming the key.
        val _columnsGolfPlaceItemEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsGolfPlaceItemEntity.put("id", TableInfo.Column(
            name = "id",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfPlaceItemEntity.put("created_at", TableInfo.Column(
            name = "created_at",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // position is the second key column, so an id can hold many items distinguished only by
        // this number.
        _columnsGolfPlaceItemEntity.put("position", TableInfo.Column(
            name = "position",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 2,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfPlaceItemEntity.put("name", TableInfo.Column(
            name = "name",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfPlaceItemEntity.put("description", TableInfo.Column(
            name = "description",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // weather_symbol and weather_temperature are required TEXT, so every item row carries both
        // values as strings.
        _columnsGolfPlaceItemEntity.put("weather_symbol", TableInfo.Column(
            name = "weather_symbol",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfPlaceItemEntity.put("weather_temperature", TableInfo.Column(
            name = "weather_temperature",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfPlaceItemEntity.put("deep_link", TableInfo.Column(
            name = "deep_link",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        val _foreignKeysGolfPlaceItemEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGolfPlaceItemEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGolfPlaceItemEntity: TableInfo = TableInfo("golf_place_items",
            _columnsGolfPlaceItemEntity, _foreignKeysGolfPlaceItemEntity,
            _indicesGolfPlaceItemEntity)
        val _existingGolfPlaceItemEntity: TableInfo = TableInfo.read(connection,
            "golf_place_items")
        if (!_infoGolfPlaceItemEntity.equals(_existingGolfPlaceItemEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |golf_place_items(se.braleria.weatherapp.data.repository.golf.model.GolfPlaceItemEntity).
              | Expected:
              |""".trimMargin() + _infoGolfPlaceItemEntity + """
              |
              | Found:
              |""".trimMargin() + _existingGolfPlaceItemEntity)
        }
        // Four required columns. link_url is listed last but carries key position 1.
        val _columnsGolfPlaceRecentSearchesEntities: MutableMap<String, TableInfo.Column> =
            LinkedHashMap()
        _columnsGolfPlaceRecentSearchesEntities.put("name", TableInfo.Column(
            name = "name",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfPlaceRecentSearchesEntities.put("subtext", TableInfo.Column(
            name = "subtext",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfPlaceRecentSearchesEntities.put("created_at", TableInfo.Column(
            name = "created_at",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // Sole key column, so a second search with the same link_url addresses the existing row.
        _columnsGolfPlaceRecentSearchesEntities.put("link_url", TableInfo.Column(
            name = "link_url",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = 1,
        ))
        // No foreign keys or indices are expected on the recent-searches table.
        val _foreignKeysGolfPlaceRecentSearchesEntities: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf()
        val _indicesGolfPlaceRecentSearchesEntities: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGolfPlaceRecentSearchesEntities: TableInfo =
            TableInfo("golf_place_recent_searches", _columnsGolfPlaceRecentSearchesEntities,
            _foreignKeysGolfPlaceRecentSearchesEntities,
            _indicesGolfPlaceRecentSearchesEntities)
        val _existingGolfPlaceRecentSearchesEntities: TableInfo =
            TableInfo.read(connection, "golf_place_recent_searches")
        if (!_infoGolfPlaceRecentSearchesEntities.equals(_existingGolfPlaceRecentSearchesEntities)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |golf_place_recent_searches(se.braleria.weatherapp.data.repository.golf.model.GolfPlaceRecentSearchesEntity).
              | Expected:
              |""".trimMargin() + _infoGolfPlaceRecentSearchesEntities + """
              |
              | Found:
              |""".trimMargin() + _existingGolfPlaceRecentSearchesEntities)
        }
        // Thirteen expected config columns; only id, created_at and heading_text are required.
        val _columnsGolfBottomSheetConfigurationEntity: MutableMap<String, TableInfo.Column> =
            LinkedHashMap()
        _columnsGolfBottomSheetConfigurationEntity.put("id", TableInfo.Column(
            name = "id",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfBottomSheetConfigurationEntity.put("created_at", TableInfo.Column(
            name = "created_at",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // heading_text is the one required text in the config, so a config row cannot be saved
        // without a heading.
        _columnsGolfBottomSheetConfigurationEntity.put("heading_text", TableInfo.Column(
            name = "heading_text",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfBottomSheetConfigurationEntity.put("search_box_placeholder", TableInfo.Column(
            name = "search_box_placeholder",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfBottomSheetConfigurationEntity.put("empty_list_message", TableInfo.Column(
            name = "empty_list_message",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfBottomSheetConfigurationEntity.put("location_failed_message", TableInfo.Column(
            name = "location_failed_message",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfBottomSheetConfigurationEntity.put("share_location_button", TableInfo.Column(
            name = "share_location_button",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfBottomSheetConfigurationEntity.put("my_location_title", TableInfo.Column(
            name = "my_location_title",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfBottomSheetConfigurationEntity.put("my_location_subtext", TableInfo.Column(
            name = "my_location_subtext",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // my_location_latitude and my_location_longitude are nullable REAL values, so a config may
        // hold no location.
        _columnsGolfBottomSheetConfigurationEntity.put("my_location_latitude", TableInfo.Column(
            name = "my_location_latitude",
            type = "REAL",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfBottomSheetConfigurationEntity.put("my_location_longitude", TableInfo.Column(
            name = "my_location_longitude",
            type = "REAL",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfBottomSheetConfigurationEntity.put("recently_searched_heading", TableInfo.Column(
            name = "recently_searched_heading",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // The last config column. Like the other message texts it is optional.
        _columnsGolfBottomSheetConfigurationEntity.put("recently_searched_clear_button",
            TableInfo.Column(
            name = "recently_searched_clear_button",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        val _foreignKeysGolfBottomSheetConfigurationEntity: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf()
        val _indicesGolfBottomSheetConfigurationEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGolfBottomSheetConfigurationEntity: TableInfo =
            TableInfo("golf_bottom_sheet_config", _columnsGolfBottomSheetConfigurationEntity,
            _foreignKeysGolfBottomSheetConfigurationEntity,
            _indicesGolfBottomSheetConfigurationEntity)
        val _existingGolfBottomSheetConfigurationEntity: TableInfo =
            TableInfo.read(connection, "golf_bottom_sheet_config")
        if (!_infoGolfBottomSheetConfigurationEntity.equals(_existingGolfBottomSheetConfigurationEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |golf_bottom_sheet_config(se.braleria.weatherapp.data.repository.golf.model.GolfBottomSheetConfigEntity).
              | Expected:
              |""".trimMargin() + _infoGolfBottomSheetConfigurationEntity + """
              |
              | Found:
              |""".trimMargin() + _existingGolfBottomSheetConfigurationEntity)
        }
        // Five required columns keyed by the latitude and longitude pair.
        val _columnsGolfBottomSheetRecentSearchesEntity: MutableMap<String, TableInfo.Column> =
            LinkedHashMap()
        _columnsGolfBottomSheetRecentSearchesEntity.put("latitude", TableInfo.Column(
            name = "latitude",
            type = "REAL",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = 1,
        ))
        // longitude has key position 2, so the key is ordered latitude first, as in PRIMARY
        // KEY(latitude, longitude).
        _columnsGolfBottomSheetRecentSearchesEntity.put("longitude", TableInfo.Column(
            name = "longitude",
            type = "REAL",
            notNull = true,
            primaryKeyPosition = 2,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfBottomSheetRecentSearchesEntity.put("created_at", TableInfo.Column(
            name = "created_at",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfBottomSheetRecentSearchesEntity.put("name", TableInfo.Column(
            name = "name",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfBottomSheetRecentSearchesEntity.put("subtext", TableInfo.Column(
            name = "subtext",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        val _foreignKeysGolfBottomSheetRecentSearchesEntity: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf()
        val _indicesGolfBottomSheetRecentSearchesEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGolfBottomSheetRecentSearchesEntity: TableInfo =
            TableInfo("golf_bottom_sheet_recent_searches",
            _columnsGolfBottomSheetRecentSearchesEntity,
            _foreignKeysGolfBottomSheetRecentSearchesEntity,
            _indicesGolfBottomSheetRecentSearchesEntity)
        val _existingGolfBottomSheetRecentSearchesEntity: TableInfo =
            TableInfo.read(connection, "golf_bottom_sheet_recent_searches")
        if (!_infoGolfBottomSheetRecentSearchesEntity.equals(_existingGolfBottomSheetRecentSearchesEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |golf_bottom_sheet_recent_searches(se.braleria.weatherapp.data.repository.golf.model.GolfBottomSheetRecentSearchesEntity).
              | Expected:
              |""".trimMargin() + _infoGolfBottomSheetRecentSearchesEntity + """
              |
              | Found:
              |""".trimMargin() + _existingGolfBottomSheetRecentSearchesEntity)
        }
        // Three required columns: id as the key, created_at and data.
        val _columnsGolfPlaceDetailsEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsGolfPlaceDetailsEntity.put("id", TableInfo.Column(
            name = "id",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsGolfPlaceDetailsEntity.put("created_at", TableInfo.Column(
            name = "created_at",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        // data is required TEXT, so a details row cannot be saved empty of content.
        _columnsGolfPlaceDetailsEntity.put("data", TableInfo.Column(
            name = "data",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        val _foreignKeysGolfPlaceDetailsEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGolfPlaceDetailsEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGolfPlaceDetailsEntity: TableInfo =
            TableInfo("golf_place_details", _columnsGolfPlaceDetailsEntity,
            _foreignKeysGolfPlaceDetailsEntity, _indicesGolfPlaceDetailsEntity)
        val _existingGolfPlaceDetailsEntity: TableInfo =
            TableInfo.read(connection, "golf_place_details")
        if (!_infoGolfPlaceDetailsEntity.equals(_existingGolfPlaceDetailsEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |golf_place_details(se.braleria.weatherapp.data.repository.golf.model.GolfPlaceDetailsEntity).
              | Expected:
              |""".trimMargin() + _infoGolfPlaceDetailsEntity + """
              |
              | Found:
              |""".trimMargin() + _existingGolfPlaceDetailsEntity)
        }
        // The column list is identical to golf_places, here checked against the swim_places table.
        val _columnsSwimPlacesEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsSwimPlacesEntity.put("id", TableInfo.Column(
            name = "id",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlacesEntity.put("created_at", TableInfo.Column(
            name = "created_at",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlacesEntity.put("sponsor_text", TableInfo.Column(
            name = "sponsor_text",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlacesEntity.put("sponsor_logo", TableInfo.Column(
            name = "sponsor_logo",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlacesEntity.put("sponsor_url", TableInfo.Column(
            name = "sponsor_url",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlacesEntity.put("sponsor_tracking", TableInfo.Column(
            name = "sponsor_tracking",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlacesEntity.put("sponsor_brandmetrics_url", TableInfo.Column(
            name = "sponsor_brandmetrics_url",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlacesEntity.put("sponsor_from", TableInfo.Column(
            name = "sponsor_from",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlacesEntity.put("sponsor_to", TableInfo.Column(
            name = "sponsor_to",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlacesEntity.put("sponsor_tracking_name", TableInfo.Column(
            name = "sponsor_tracking_name",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlacesEntity.put("footer_text", TableInfo.Column(
            name = "footer_text",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlacesEntity.put("footer_notice_headings", TableInfo.Column(
            name = "footer_notice_headings",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlacesEntity.put("footer_notice_bodies", TableInfo.Column(
            name = "footer_notice_bodies",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlacesEntity.put("ad_inventory_codes", TableInfo.Column(
            name = "ad_inventory_codes",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlacesEntity.put("ad_positions", TableInfo.Column(
            name = "ad_positions",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlacesEntity.put("ad_view_names", TableInfo.Column(
            name = "ad_view_names",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlacesEntity.put("ad_keywords", TableInfo.Column(
            name = "ad_keywords",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlacesEntity.put("heading_text", TableInfo.Column(
            name = "heading_text",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlacesEntity.put("heading_subtext", TableInfo.Column(
            name = "heading_subtext",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlacesEntity.put("heading_show_icon", TableInfo.Column(
            name = "heading_show_icon",
            type = "INTEGER",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlacesEntity.put("heading_additional_text", TableInfo.Column(
            name = "heading_additional_text",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlacesEntity.put("search_box_placeholder", TableInfo.Column(
            name = "search_box_placeholder",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        val _foreignKeysSwimPlacesEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSwimPlacesEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSwimPlacesEntity: TableInfo = TableInfo("swim_places", _columnsSwimPlacesEntity,
            _foreignKeysSwimPlacesEntity, _indicesSwimPlacesEntity)
        val _existingSwimPlacesEntity: TableInfo = TableInfo.read(connection, "swim_places")
        if (!_infoSwimPlacesEntity.equals(_existingSwimPlacesEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |swim_places(se.braleria.weatherapp.data.repository.swim.model.SwimPlaceEntity).
              | Expected:
              |""".trimMargin() + _infoSwimPlacesEntity + """
              |
              | Found:
              |""".trimMargin() + _existingSwimPlacesEntity)
        }
        // Same eight columns and (id, position) key as golf_place_items.
        val _columnsSwimPlaceItemEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsSwimPlaceItemEntity.put("id", TableInfo.Column(
            name = "id",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlaceItemEntity.put("created_at", TableInfo.Column(
            name = "created_at",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlaceItemEntity.put("position", TableInfo.Column(
            name = "position",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 2,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlaceItemEntity.put("name", TableInfo.Column(
            name = "name",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlaceItemEntity.put("description", TableInfo.Column(
            name = "description",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlaceItemEntity.put("weather_symbol", TableInfo.Column(
            name = "weather_symbol",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlaceItemEntity.put("weather_temperature", TableInfo.Column(
            name = "weather_temperature",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlaceItemEntity.put("deep_link", TableInfo.Column(
            name = "deep_link",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        val _foreignKeysSwimPlaceItemEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSwimPlaceItemEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSwimPlaceItemEntity: TableInfo = TableInfo("swim_place_items",
            _columnsSwimPlaceItemEntity, _foreignKeysSwimPlaceItemEntity,
            _indicesSwimPlaceItemEntity)
        val _existingSwimPlaceItemEntity: TableInfo = TableInfo.read(connection,
            "swim_place_items")
        if (!_infoSwimPlaceItemEntity.equals(_existingSwimPlaceItemEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |swim_place_items(se.braleria.weatherapp.data.repository.swim.model.SwimPlaceItemEntity).
              | Expected:
              |""".trimMargin() + _infoSwimPlaceItemEntity + """
              |
              | Found:
              |""".trimMargin() + _existingSwimPlaceItemEntity)
        }
        // Same four columns and link_url key as golf_place_recent_searches.
        val _columnsSwimPlaceRecentSearchesEntity: MutableMap<String, TableInfo.Column> =
            LinkedHashMap()
        _columnsSwimPlaceRecentSearchesEntity.put("name", TableInfo.Column(
            name = "name",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlaceRecentSearchesEntity.put("subtext", TableInfo.Column(
            name = "subtext",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlaceRecentSearchesEntity.put("created_at", TableInfo.Column(
            name = "created_at",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimPlaceRecentSearchesEntity.put("link_url", TableInfo.Column(
            name = "link_url",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = 1,
        ))
        val _foreignKeysSwimPlaceRecentSearchesEntity: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf()
        val _indicesSwimPlaceRecentSearchesEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSwimPlaceRecentSearchesEntity: TableInfo =
            TableInfo("swim_place_recent_searches", _columnsSwimPlaceRecentSearchesEntity,
            _foreignKeysSwimPlaceRecentSearchesEntity,
            _indicesSwimPlaceRecentSearchesEntity)
        val _existingSwimPlaceRecentSearchesEntity: TableInfo =
            TableInfo.read(connection, "swim_place_recent_searches")
        if (!_infoSwimPlaceRecentSearchesEntity.equals(_existingSwimPlaceRecentSearchesEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |swim_place_recent_searches(se.braleria.weatherapp.data.repository.swim.model.SwimPlaceRecentSearchesEntity).
              | Expected:
              |""".trimMargin() + _infoSwimPlaceRecentSearchesEntity + """
              |
              | Found:
              |""".trimMargin() + _existingSwimPlaceRecentSearchesEntity)
        }
        // Same thirteen columns and required fields as golf_bottom_sheet_config.
        val _columnsSwimBottomSheetConfigurationEntity: MutableMap<String, TableInfo.Column> =
            LinkedHashMap()
        _columnsSwimBottomSheetConfigurationEntity.put("id", TableInfo.Column(
            name = "id",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimBottomSheetConfigurationEntity.put("created_at", TableInfo.Column(
            name = "created_at",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimBottomSheetConfigurationEntity.put("heading_text", TableInfo.Column(
            name = "heading_text",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimBottomSheetConfigurationEntity.put("search_box_placeholder", TableInfo.Column(
            name = "search_box_placeholder",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimBottomSheetConfigurationEntity.put("empty_list_message", TableInfo.Column(
            name = "empty_list_message",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimBottomSheetConfigurationEntity.put("location_failed_message", TableInfo.Column(
            name = "location_failed_message",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimBottomSheetConfigurationEntity.put("share_location_button", TableInfo.Column(
            name = "share_location_button",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimBottomSheetConfigurationEntity.put("my_location_title", TableInfo.Column(
            name = "my_location_title",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimBottomSheetConfigurationEntity.put("my_location_subtext", TableInfo.Column(
            name = "my_location_subtext",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimBottomSheetConfigurationEntity.put("my_location_latitude", TableInfo.Column(
            name = "my_location_latitude",
            type = "REAL",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimBottomSheetConfigurationEntity.put("my_location_longitude", TableInfo.Column(
            name = "my_location_longitude",
            type = "REAL",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimBottomSheetConfigurationEntity.put("recently_searched_heading", TableInfo.Column(
            name = "recently_searched_heading",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimBottomSheetConfigurationEntity.put("recently_searched_clear_button",
            TableInfo.Column(
            name = "recently_searched_clear_button",
            type = "TEXT",
            notNull = false,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        val _foreignKeysSwimBottomSheetConfigurationEntity: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf()
        val _indicesSwimBottomSheetConfigurationEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSwimBottomSheetConfigurationEntity: TableInfo =
            TableInfo("swim_bottom_sheet_config", _columnsSwimBottomSheetConfigurationEntity,
            _foreignKeysSwimBottomSheetConfigurationEntity,
            _indicesSwimBottomSheetConfigurationEntity)
        val _existingSwimBottomSheetConfigurationEntity: TableInfo =
            TableInfo.read(connection, "swim_bottom_sheet_config")
        if (!_infoSwimBottomSheetConfigurationEntity.equals(_existingSwimBottomSheetConfigurationEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |swim_bottom_sheet_config(se.braleria.weatherapp.data.repository.swim.model.SwimBottomSheetConfigEntity).
              | Expected:
              |""".trimMargin() + _infoSwimBottomSheetConfigurationEntity + """
              |
              | Found:
              |""".trimMargin() + _existingSwimBottomSheetConfigurationEntity)
        }
        // Same five columns and coordinate-pair key as golf_bottom_sheet_recent_searches.
        val _columnsSwimBottomSheetRecentSearchesEntity: MutableMap<String, TableInfo.Column> =
            LinkedHashMap()
        _columnsSwimBottomSheetRecentSearchesEntity.put("latitude", TableInfo.Column(
            name = "latitude",
            type = "REAL",
            notNull = true,
            primaryKeyPosition = 1,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimBottomSheetRecentSearchesEntity.put("longitude", TableInfo.Column(
            name = "longitude",
            type = "REAL",
            notNull = true,
            primaryKeyPosition = 2,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimBottomSheetRecentSearchesEntity.put("created_at", TableInfo.Column(
            name = "created_at",
            type = "INTEGER",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimBottomSheetRecentSearchesEntity.put("name", TableInfo.Column(
            name = "name",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        _columnsSwimBottomSheetRecentSearchesEntity.put("subtext", TableInfo.Column(
            name = "subtext",
            type = "TEXT",
            notNull = true,
            primaryKeyPosition = 0,
            defaultValue = null,
            createdFrom = 1,
        ))
        val _foreignKeysSwimBottomSheetRecentSearchesEntity: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf()
        val _indicesSwimBottomSheetRecentSearchesEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSwimBottomSheetRecentSearchesEntity: TableInfo =
            TableInfo("swim_bottom_sheet_recent_searches",
            _columnsSwimBottomSheetRecentSearchesEntity,
            _foreignKeysSwimBottomSheetRecentSearchesEntity,
            _indicesSwimBottomSheetRecentSearchesEntity)
        val _existingSwimBottomSheetRecentSearchesEntity: TableInfo =
            TableInfo.read(connection, "swim_bottom_sheet_recent_searches")
        // Last table checked. A mismatch here is reported only if all 23 tables before it matched.
        if (!_infoSwimBottomSheetRecentSearchesEntity.equals(_existingSwimBottomSheetRecentSearchesEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |swim_bottom_sheet_recent_searches(se.braleria.weatherapp.data.repository.swim.model.SwimBottomSheetRecentSearchesEntity).
              | Expected:
              |""".trimMargin() + _infoSwimBottomSheetRecentSearchesEntity + """
              |
              | Found:
              |""".trimMargin() + _existingSwimBottomSheetRecentSearchesEntity)
        }
        // Reached only when all 24 tables matched. A true result with a null message signals
        // success.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Names the 24 tables whose writes the tracker watches, so observers of queries over any of them
   * can be told to refresh. The empty shadow-table and view maps mean no FTS table or view is
   * mapped onto these tables.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "PlaceUI", "RecentTuple",
        "FavouriteTuple", "ReviewTuple", "VisitedTuple", "WarningsEntity",
        "WarningDetailsEntity", "NotificationEntity", "WarningsSelectedEntity",
        "WidgetWeatherEntity", "WidgetWeatherForecastEntity", "PurchaseEntity",
        "LocalSettingsEntity", "golf_places", "golf_place_items",
        "golf_place_recent_searches", "golf_bottom_sheet_config",
        "golf_bottom_sheet_recent_searches", "golf_place_details", "swim_places",
        "swim_place_items", "swim_place_recent_searches", "swim_bottom_sheet_config",
        "swim_bottom_sheet_recent_searches")
  }

  /**
   * Deletes every row from all 24 tables but keeps the tables themselves. true tells performClear
   * that the schema has foreign keys. RecentTuple and FavouriteTuple are listed before PlaceUI, so
   * no PlaceUI row is deleted while a row still points to it.
   */
  public override fun clearAllTables() {
    super.performClear(true, "RecentTuple", "FavouriteTuple", "PlaceUI", "ReviewTuple",
        "VisitedTuple", "WarningsEntity", "WarningDetailsEntity", "NotificationEntity",
        "WarningsSelectedEntity", "WidgetWeatherEntity", "WidgetWeatherForecastEntity",
        "PurchaseEntity", "LocalSettingsEntity", "golf_places", "golf_place_items",
        "golf_place_recent_searches", "golf_bottom_sheet_config",
        "golf_bottom_sheet_recent_searches", "golf_place_details", "swim_places",
        "swim_place_items", "swim_place_recent_searches", "swim_bottom_sheet_config",
        "swim_bottom_sheet_recent_searches")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports needing. The
   * library uses this map to check that the converters each DAO requires are available. The twelve
   * entries match the twelve lazy DAO fields.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(PlaceUIDao::class, PlaceUIDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RecentDao::class, RecentDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FavouriteDao::class,
        FavouriteDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ReviewDao::class, ReviewDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(VisitedDao::class, VisitedDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(WarningDao::class, WarningDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(NotificationDao::class,
        NotificationDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(WidgetDao::class, WidgetDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PaymentDao::class, PaymentDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SettingsDao::class,
        SettingsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(GolfDao::class, GolfDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SwimDao::class, SwimDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set: the schema declares no AutoMigrationSpec classes, so none has to be
   * supplied when the database is built.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so no upgrade to version 18 is handled by automatic migrations declared
   * here. The passed-in spec map is not read.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor returns its lazy field's value: the first call builds the implementation, and
   * later calls return that same instance.
   */
  public override fun placeUIDao(): PlaceUIDao = _placeUIDao.value

  public override fun recentDao(): RecentDao = _recentDao.value

  public override fun favouriteDao(): FavouriteDao = _favouriteDao.value

  public override fun reviewDao(): ReviewDao = _reviewDao.value

  public override fun visitedDao(): VisitedDao = _visitedDao.value

  /**
   * The public name is warningsDao while the field is _warningDao; the override keeps the name
   * declared by KlartDatabase.
   */
  public override fun warningsDao(): WarningDao = _warningDao.value

  /**
   * notificationsDao likewise differs from its field name _notificationDao but returns the same
   * single lazy instance.
   */
  public override fun notificationsDao(): NotificationDao = _notificationDao.value

  public override fun widgetDao(): WidgetDao = _widgetDao.value

  public override fun paymentDao(): PaymentDao = _paymentDao.value

  public override fun settingsDao(): SettingsDao = _settingsDao.value

  public override fun golfDao(): GolfDao = _golfDao.value

  /**
   * Last accessor. Like the others, it shares one SwimDao_Impl across all callers for the life of
   * this database object.
   */
  public override fun swimDao(): SwimDao = _swimDao.value
}
