/*
 * Room schema migrations that step the local cache database from version 1 up to 18, one
 * `Migration` object per version step. Each step assumes the schema left by the step before it: it
 * adds columns to existing tables or creates new tables and indexes, and Room checks the result
 * against its entity definitions. Most steps only run DDL. The 6→7 and 7→8 steps also backfill
 * their new columns: they read every row through a cursor into a map, close the cursor, then issue
 * parameterised UPDATEs. Exceptions in those backfills are printed and swallowed, so the upgrade
 * finishes with the new columns left NULL where filling failed.
 */
package se.braleria.weatherapp.data.cache

import android.annotation.SuppressLint
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Neither column has a default, so every existing PlaceUI row reads NULL for both after this step.
 */
val MIGRATION_1_2 = object : Migration(1, 2) {
	override fun migrate(db: SupportSQLiteDatabase) {
		db.execSQL("ALTER TABLE PlaceUI ADD COLUMN urlizedName TEXT")
		db.execSQL("ALTER TABLE PlaceUI ADD COLUMN urlizedRegion TEXT")
	}
}

val MIGRATION_2_3 = object : Migration(2, 3) {
	override fun migrate(db: SupportSQLiteDatabase) {
		// SQLite refuses to add a NOT NULL column without a default, so the '[]' text is written
		// into every existing row.
		db.execSQL("ALTER TABLE PlaceUI ADD COLUMN ruleTags TEXT NOT NULL DEFAULT '[]'")
	}
}

val MIGRATION_3_4 = object : Migration(3, 4) {
	override fun migrate(db: SupportSQLiteDatabase) {
		// Room compares this table's columns, types, nullability and key with the entity after
		// migrating, so this text must stay in step with that entity.
		db.execSQL("""CREATE TABLE `VisitedTuple`(
`placeId` TEXT NOT NULL, 
`createdAt` INTEGER NOT NULL, 
`id` INTEGER NOT NULL, 
PRIMARY KEY(`id`))""")
	}
}

val MIGRATION_4_5 = object : Migration(4, 5) {
	override fun migrate(db: SupportSQLiteDatabase) {
		db.execSQL("ALTER TABLE PlaceUI ADD COLUMN areasIds TEXT NOT NULL DEFAULT '[]'")
	}
}

val MIGRATION_5_6 = object : Migration(5, 6) {
	override fun migrate(db: SupportSQLiteDatabase) {
		// Existing favourites get an empty customName, iconId 0 and listPosition -1, because these
		// NOT NULL columns need defaults.
		db.execSQL("ALTER TABLE FavouriteTuple ADD COLUMN customName TEXT NOT NULL DEFAULT ''")
		db.execSQL("ALTER TABLE FavouriteTuple ADD COLUMN iconId INTEGER NOT NULL DEFAULT 0")
		db.execSQL("ALTER TABLE FavouriteTuple ADD COLUMN listPosition INTEGER NOT NULL DEFAULT -1")
	}
}

val MIGRATION_6_7 = object : Migration(6, 7) {
	// Lookup is by exact, case-sensitive key, so a country code that is not one of these ten
	// lowercase keys gives no timezone, and that row keeps NULL.
	private val countryCodesTimeZone: Map<String, String> = mapOf(
		"se" to "Europe/Stockholm",
		"no" to "Europe/Oslo",
		"fi" to "Europe/Helsinki",
		"dk" to "Europe/Copenhagen",
		"ee" to "Europe/Tallinn",
		"lt" to "Europe/Vilnius",
		"nl" to "Europe/Amsterdam",
		"ru" to "Europe/Kaliningrad",
		"pl" to "Europe/Warsaw",
		"de" to "Europe/Berlin"
	)

	// Silences lint's warning that getColumnIndex can return -1; the columns read below are named
	// explicitly in the SELECT.
	@SuppressLint("Range")
	override fun migrate(db: SupportSQLiteDatabase) {
		// The column is added outside the try, so a failure here propagates and aborts the
		// migration, while failures in the backfill below do not.
		db.execSQL("ALTER TABLE PlaceUI ADD COLUMN timezone TEXT")
		try {
			// Read all place ids and country code for that id and update with default timezone for each country.
			val placesAndCountryCodes = db.query("SELECT id, countryCode FROM PlaceUI").let { cursor ->
				val map = LinkedHashMap<String, String>()
				// All rows are read and the cursor is closed before any UPDATE runs, so the table
				// is never written while it is being iterated.
				while (cursor.moveToNext()) {
					val id = cursor.getString(cursor.getColumnIndex("id"))
					val countryCode = cursor.getString(cursor.getColumnIndex("countryCode"))
					map[id] = countryCode
				}
				cursor.close()
				map
			}

			placesAndCountryCodes.forEach { (id, countryCode) ->
				val timezone = countryCodesTimeZone[countryCode]
				// Example: a row ("a1", "no") maps to "Europe/Oslo" and is updated; a row with
				// "us" or a null code maps to null and is skipped.
				timezone?.run { db.execSQL("UPDATE PlaceUI SET timezone=? WHERE id=?", arrayOf(this, id)) }
			}
		} catch (e: Exception) {
			// The migration still returns normally here, so Room carries on with whatever
			// timezones were set before the failure.
			println(e)
		}
	}
}

val MIGRATION_7_8 = object : Migration(7, 8) {
	@SuppressLint("Range")
	override fun migrate(db: SupportSQLiteDatabase) {
		// Both coordinate columns are nullable REAL, so rows whose coordinates cannot be parsed
		// below stay NULL.
		db.execSQL("ALTER TABLE PlaceUI ADD COLUMN latitude REAL")
		db.execSQL("ALTER TABLE PlaceUI ADD COLUMN longitude REAL")

		try {
			// Read all place ids and coordinates for that id and update with latitude/longitude for each requiring the filed.
			val placesAndCoordinates = db.query("SELECT id, coordinates FROM PlaceUI").let { cursor ->
				val map = LinkedHashMap<String, String>()
				while (cursor.moveToNext()) {
					val id = cursor.getString(cursor.getColumnIndex("id"))
					val coordinates = cursor.getString(cursor.getColumnIndex("coordinates"))
					map[id] = coordinates
				}
				cursor.close()
				map
			}
			val gson = Gson()
			// The anonymous TypeToken subclass keeps the generic Map<String, Double> type, which
			// Gson needs to parse values as Double.
			val type = object : TypeToken<Map<String, Double>>() {}.type

			placesAndCoordinates.forEach { (id, coordinates) ->
				try {
					// Latitude is taken as the map's first value and longitude as its last, by
					// position and not by key name. Gson's map keeps the JSON order, so
					// {"lat":59.3,"lon":18.0} gives 59.3 and 18.0. A one-entry object gives the
					// same number for both.
					val gsonMap = gson.fromJson<Map<String, Double>>(coordinates, type)
					val latitude = gsonMap.values.first()
					val longitude = gsonMap.values.last()
					db.execSQL(
						"UPDATE PlaceUI SET latitude=?, longitude=? WHERE id=?",
						arrayOf<Any?>(latitude, longitude, id)
					)
				} catch (e: Exception) {
					// A null, unparsable or empty coordinates value throws here, and only that row
					// is skipped, so the remaining rows are still updated.
					println(e)
				}
			}
		} catch (e: Exception) {
			// This outer catch covers failures of the SELECT itself, after the two columns already
			// exist.
			println(e)
		}
	}
}
val MIGRATION_8_9 = object : Migration(8, 9) {
	override fun migrate(db: SupportSQLiteDatabase) {
		// Warnings are keyed by their updatedAt text, so each distinct timestamp holds one row.
		db.execSQL(
			"CREATE TABLE `WarningsEntity` (" +
					"`updatedAt` TEXT NOT NULL, " +
					"`footerText` TEXT NOT NULL, " +
					"`sections` TEXT NOT NULL," +
					" PRIMARY KEY(`updatedAt`))"
		)
		// createdAt here is nullable with default 0, unlike the other columns, which are all NOT
		// NULL text.
		db.execSQL(
			"CREATE TABLE `WarningDetailsEntity` (" +
					"`id` TEXT NOT NULL, " +
					"`titleText` TEXT NOT NULL, " +
					"`severityCode` TEXT NOT NULL, " +
					"`severityText` TEXT NOT NULL, " +
					"`timeSpanFrom` TEXT NOT NULL, " +
					"`timeSpanTo` TEXT NOT NULL, " +
					"`summaryText` TEXT NOT NULL, " +
					"`lastUpdatedAtText` TEXT NOT NULL, " +
					"`footerText` TEXT NOT NULL, " +
					"`sections` TEXT NOT NULL, " +
					"`createdAt` INTEGER DEFAULT 0, " +
					"PRIMARY KEY(`id`))"
		)
	}
}
val MIGRATION_9_10 = object : Migration(9, 10) {
	override fun migrate(db: SupportSQLiteDatabase) {
		// IF NOT EXISTS lets this step run without error if the table is already present.
		db.execSQL(
			"""
			CREATE TABLE IF NOT EXISTS `NotificationEntity` (
			    `id` INTEGER NOT NULL, 
			    `iconName` TEXT NOT NULL, 
			    `titleText` TEXT NOT NULL, 
			    `summaryText` TEXT, 
			    `noteText` TEXT, 
			    `linkUrl` TEXT NOT NULL, 
			    `latitude` REAL NOT NULL, 
			    `longitude` REAL NOT NULL, 
			    `createdAt` INTEGER NOT NULL, 
			    PRIMARY KEY(`id`))    """.trimIndent()
		)
		// The index names follow Room's index_<table>_<columns> pattern, which Room checks when it
		// validates the schema.
		db.execSQL(
			"""
			CREATE INDEX IF NOT EXISTS `index_NotificationEntity_latitude_longitude` 
			ON `NotificationEntity` (`latitude`, `longitude`)   """.trimIndent()
		)
		db.execSQL(
			"""
			CREATE INDEX IF NOT EXISTS `index_NotificationEntity_createdAt` ON `NotificationEntity` (`createdAt` ASC)""".trimIndent()
		)
	}
}



val MIGRATION_10_11 = object : Migration(10, 11) {
	override fun migrate(db: SupportSQLiteDatabase) {
		// The composite key allows one row per exact latitude/longitude pair.
		db.execSQL(
			"""
			CREATE TABLE IF NOT EXISTS `WarningsSelectedEntity` (
			    `latitude` REAL NOT NULL, 
			    `longitude` REAL NOT NULL, 
			    `createdAt` INTEGER NOT NULL, 
			    `updatedAt` TEXT NOT NULL, 
			    `footerText` TEXT NOT NULL,
			    `indexButtonText` TEXT NOT NULL,
			    `sections` TEXT NOT NULL, 
			    PRIMARY KEY(`latitude`, `longitude`))""".trimIndent()
		)
		db.execSQL(
			"""
			CREATE INDEX IF NOT EXISTS `index_WarningsSelectedEntity_createdAt` ON `WarningsSelectedEntity` (`createdAt` ASC)""".trimIndent()
		)
	}
}

val MIGRATION_11_12 = object : Migration(11, 12) {
	override fun migrate(db: SupportSQLiteDatabase) {
		// isUpdating defaults to 0. Booleans are stored as INTEGER 0/1, as with followLocation.
		db.execSQL(
			"""
			CREATE TABLE IF NOT EXISTS `WidgetWeatherEntity` (
			    `widgetId` INTEGER NOT NULL, 
			    `updatedAt` INTEGER NOT NULL, 
			    `placeLatitude` REAL NOT NULL, 
			    `placeLongitude` REAL NOT NULL, 
			    `placeName` TEXT NOT NULL, 
			    `followLocation` INTEGER NOT NULL, 
			    `openLink` TEXT NOT NULL, 
			    `isUpdating` INTEGER NOT NULL DEFAULT 0,
			    PRIMARY KEY(`widgetId`))        """.trimIndent()
		)
		// Keyed by (widgetId, validUntil), so one widget can hold several forecast rows. The d1–d4
		// groups are nullable, so a row may carry fewer than four days.
		db.execSQL(
			"""
			CREATE TABLE IF NOT EXISTS `WidgetWeatherForecastEntity` (
			    `widgetId` INTEGER NOT NULL, 
			    `validUntil` INTEGER NOT NULL, 
			    `currentWeatherSymbol` TEXT NOT NULL, 
			    `currentTemperature` TEXT NOT NULL, 
			    `currentTemperatureMin` TEXT NOT NULL, 
			    `currentTemperatureMax` TEXT NOT NULL, 
			    `currentPrecipitation` TEXT NOT NULL, 
			    `currentPrecipitationIcon` TEXT NOT NULL, 
			    `d1_name` TEXT, 
			    `d1_weatherSymbol` TEXT, 
			    `d1_temperatureMin` TEXT, 
			    `d1_temperatureMax` TEXT, 
			    `d2_name` TEXT, 
			    `d2_weatherSymbol` TEXT, 
			    `d2_temperatureMin` TEXT, 
			    `d2_temperatureMax` TEXT, 
			    `d3_name` TEXT, 
			    `d3_weatherSymbol` TEXT, 
			    `d3_temperatureMin` TEXT, 
			    `d3_temperatureMax` TEXT, 
			    `d4_name` TEXT, 
			    `d4_weatherSymbol` TEXT, 
			    `d4_temperatureMin` TEXT, 
			    `d4_temperatureMax` TEXT, 
			    PRIMARY KEY(`widgetId`, `validUntil`))                """.trimIndent()
		)
		// This index on widgetId supports lookups of all forecast rows for one widget.
		db.execSQL(
			"""
			CREATE INDEX IF NOT EXISTS `index_WidgetWeatherForecastEntity_widgetId` ON `WidgetWeatherForecastEntity` (`widgetId`)""".trimIndent()
		)
	}
}

val MIGRATION_12_13 = object : Migration(12, 13) {
	override fun migrate(db: SupportSQLiteDatabase) {
		// Purchases are keyed by token. orderId is the only nullable column.
		db.execSQL(
			"""
			CREATE TABLE IF NOT EXISTS `PurchaseEntity` (
			    `token` TEXT NOT NULL, 
			    `orderId` TEXT, 
			    `purchaseTime` INTEGER NOT NULL, 
			    `state` INTEGER NOT NULL, 
			    `productsIds` TEXT NOT NULL, 
			    `isAcknowledged` INTEGER NOT NULL, 
			    `isAutoRenewing` INTEGER NOT NULL, 
			    PRIMARY KEY(`token`)
			)        """.trimIndent()
		)
	}
}

val MIGRATION_13_14 = object : Migration(13, 14) {
	override fun migrate(db: SupportSQLiteDatabase) {
		// This is a key/value store keyed by text. value may be NULL, while updatedAt is always
		// set.
		db.execSQL("CREATE TABLE IF NOT EXISTS `LocalSettingsEntity` (`key` TEXT NOT NULL, `value` TEXT, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`key`))")
	}
}

/**
 * This step creates six snake_case golf tables. Places and bottom-sheet config are keyed by id,
 * items by (id, position), place searches by link_url, and bottom-sheet searches by coordinates.
 */
val MIGRATION_14_15 = object : Migration(14, 15) {
	override fun migrate(db: SupportSQLiteDatabase) {
		// GolfPlaces
		db.execSQL("CREATE TABLE IF NOT EXISTS `golf_places` (`id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `sponsor_text` TEXT, `sponsor_logo` TEXT, `sponsor_url` TEXT, `sponsor_tracking` TEXT, `sponsor_brandmetrics_url` TEXT, `sponsor_from` TEXT, `sponsor_to` TEXT, `sponsor_tracking_name` TEXT, `footer_text` TEXT, `footer_notice_headings` TEXT, `footer_notice_bodies` TEXT, `ad_inventory_codes` TEXT, `ad_positions` TEXT, `ad_view_names` TEXT, `ad_keywords` TEXT, `heading_text` TEXT, `heading_subtext` TEXT, `heading_show_icon` INTEGER, `heading_additional_text` TEXT, `search_box_placeholder` TEXT, PRIMARY KEY(`id`))")

		// GolfPlaceItems
		db.execSQL("CREATE TABLE IF NOT EXISTS `golf_place_items` (`id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `position` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `weather_symbol` TEXT NOT NULL, `weather_temperature` TEXT NOT NULL, `deep_link` TEXT NOT NULL, PRIMARY KEY(`id`, `position`))")

		// GolfPlaceRecentSearchesEntity
		db.execSQL("CREATE TABLE IF NOT EXISTS `golf_place_recent_searches` (`name` TEXT NOT NULL, `subtext` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `link_url` TEXT NOT NULL, PRIMARY KEY(`link_url`))")

		// GolfBottomSheetConfig
		db.execSQL("""
			CREATE TABLE IF NOT EXISTS `golf_bottom_sheet_config` (`id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `heading_text` TEXT NOT NULL, `search_box_placeholder` TEXT, `empty_list_message` TEXT, `location_failed_message` TEXT, `share_location_button` TEXT, `my_location_title` TEXT, `my_location_subtext` TEXT, `my_location_latitude` REAL, `my_location_longitude` REAL, `recently_searched_heading` TEXT, `recently_searched_clear_button` TEXT, PRIMARY KEY(`id`))            
		""".trimIndent())

		// GolfBottomSheetRecentSearchesEntity
		db.execSQL("""
			CREATE TABLE IF NOT EXISTS `golf_bottom_sheet_recent_searches` (`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `created_at` INTEGER NOT NULL, `name` TEXT NOT NULL, `subtext` TEXT NOT NULL, PRIMARY KEY(`latitude`, `longitude`))            
		""".trimIndent())

		// GolfPlaceDetailsEntity
		db.execSQL("""
			CREATE TABLE IF NOT EXISTS `golf_place_details` (`id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))            
		""".trimIndent())
	}
}

val MIGRATION_15_16 = object : Migration(15, 16) {
	override fun migrate(db: SupportSQLiteDatabase) {
		// There is no default, so existing recent entries read NULL for recentType.
		db.execSQL("ALTER TABLE RecentTuple ADD COLUMN recentType TEXT")
	}
}

/**
 * These five swim tables repeat the first five golf tables column for column under swim_ names;
 * there is no swim counterpart to golf_place_details.
 */
val MIGRATION_16_17 = object : Migration(16, 17) {
	override fun migrate(db: SupportSQLiteDatabase) {
		// SwimmingPlacesEntity
		db.execSQL("""
			CREATE TABLE IF NOT EXISTS `swim_places` (`id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `sponsor_text` TEXT, `sponsor_logo` TEXT, `sponsor_url` TEXT, `sponsor_tracking` TEXT, `sponsor_brandmetrics_url` TEXT, `sponsor_from` TEXT, `sponsor_to` TEXT, `sponsor_tracking_name` TEXT, `footer_text` TEXT, `footer_notice_headings` TEXT, `footer_notice_bodies` TEXT, `ad_inventory_codes` TEXT, `ad_positions` TEXT, `ad_view_names` TEXT, `ad_keywords` TEXT, `heading_text` TEXT, `heading_subtext` TEXT, `heading_show_icon` INTEGER, `heading_additional_text` TEXT, `search_box_placeholder` TEXT, PRIMARY KEY(`id`))    
		""".trimIndent())

		// SwimmingPlaceItemsEntity
		db.execSQL("""
			CREATE TABLE IF NOT EXISTS `swim_place_items` (`id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `position` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `weather_symbol` TEXT NOT NULL, `weather_temperature` TEXT NOT NULL, `deep_link` TEXT NOT NULL, PRIMARY KEY(`id`, `position`))            
		""".trimIndent())

		// SwimmingPlaceRecentSearchesEntity
		db.execSQL("""
			CREATE TABLE IF NOT EXISTS `swim_place_recent_searches` (`name` TEXT NOT NULL, `subtext` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `link_url` TEXT NOT NULL, PRIMARY KEY(`link_url`))                
		""".trimIndent())

		// SwimmingBottomSheetConfigEntity
		db.execSQL("""
			CREATE TABLE IF NOT EXISTS `swim_bottom_sheet_config` (`id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `heading_text` TEXT NOT NULL, `search_box_placeholder` TEXT, `empty_list_message` TEXT, `location_failed_message` TEXT, `share_location_button` TEXT, `my_location_title` TEXT, `my_location_subtext` TEXT, `my_location_latitude` REAL, `my_location_longitude` REAL, `recently_searched_heading` TEXT, `recently_searched_clear_button` TEXT, PRIMARY KEY(`id`))            
		""".trimIndent())

		// SwimmingBottomSheetRecentSearchesEntity
		db.execSQL("""
			CREATE TABLE IF NOT EXISTS `swim_bottom_sheet_recent_searches` (`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `created_at` INTEGER NOT NULL, `name` TEXT NOT NULL, `subtext` TEXT NOT NULL, PRIMARY KEY(`latitude`, `longitude`))            
		""".trimIndent())
	}
}
/**
 * Existing warning details get empty strings for all three new NOT NULL columns.
 */
val MIGRATION_17_18 = object : Migration(17, 18) {
	override fun migrate(db: SupportSQLiteDatabase) {
		db.execSQL("ALTER TABLE WarningDetailsEntity ADD COLUMN severityInfo TEXT NOT NULL DEFAULT ''")
		db.execSQL("ALTER TABLE WarningDetailsEntity ADD COLUMN externalLinkText TEXT NOT NULL DEFAULT ''")
		db.execSQL("ALTER TABLE WarningDetailsEntity ADD COLUMN externalLinkUrl TEXT NOT NULL DEFAULT ''")
	}
}
