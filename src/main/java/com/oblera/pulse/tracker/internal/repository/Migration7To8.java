/*
 * Moves the schema from version 7 to 8 by recreating Identity with eleven columns, ending with
 * ppid and refresh_after, and copying all rows across.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration7To8 extends Migration {

    Migration7To8() {
        super(7, 8);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // recreate the Identity table with the ppid and refresh_after columns
        database.execSQL("CREATE TABLE IF NOT EXISTS "
                             + "`Identity_new` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                             + "`change_type` INTEGER NOT NULL, "
                             + "`environment_id` TEXT, "
                             + "`user_id` TEXT, "
                             + "`ad_id` TEXT, "
                             + "`jwe_token` TEXT, "
                             + "`do_tracking_app` INTEGER NOT NULL, "
                             + "`do_tracking_cis` INTEGER NOT NULL, "
                             + "`ready` INTEGER NOT NULL,"
                             + "`ppid` TEXT, "
                             + "`refresh_after` TEXT )");
        // SELECT * fills columns by position, so this copy works only if the version 7 Identity
        // has eleven columns in exactly this order.
        database.execSQL("INSERT INTO `Identity_new` SELECT * FROM `Identity`");
        database.execSQL("DROP TABLE `Identity`");
        // The drop and rename leave the new table under the name that IdentityDao_Impl queries.
        database.execSQL("ALTER TABLE `Identity_new` RENAME TO `Identity`");
    }
}
