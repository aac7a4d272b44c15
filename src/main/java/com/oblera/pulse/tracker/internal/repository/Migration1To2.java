/*
 * Moves the schema from version 1 to 2: it adds the ready flag to Identity, rebuilds Event with
 * its four columns and creates the Configuration table.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration1To2 extends Migration {

    Migration1To2() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // A NOT NULL column needs a DEFAULT here so that existing rows get 0.
        database.execSQL("ALTER TABLE `Identity` "
                + "ADD COLUMN `ready` INTEGER NOT NULL DEFAULT 0");

        // Identities that already have both an environment id and a JWE token are marked ready;
        // all others stay at 0.
        database.execSQL("UPDATE `Identity` "
                + "SET `ready`=1 "
                + "WHERE (`environment_id` IS NOT NULL AND `jwe_token` IS NOT NULL)");

        // rebuild the Event table through a temporary copy
        database.execSQL("DROP INDEX `index_Event_identity_ref`");
        // The index was dropped first because it moves with the renamed table, and its name is
        // needed again for the new table.
        database.execSQL("ALTER TABLE `Event` RENAME TO `Event_tmp`");
        database.execSQL("CREATE TABLE IF NOT EXISTS `Event` "
                + "(`_id` INTEGER "
                + "PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "`body` TEXT NOT NULL, "
                + "`identity_ref` INTEGER NOT NULL, "
                + "`ready` INTEGER NOT NULL)");
        database.execSQL("CREATE INDEX `index_Event_identity_ref` ON `Event` (`identity_ref`)");
        // SELECT * copies by position, so Event_tmp must hold exactly these four columns in this
        // order.
        database.execSQL("INSERT INTO `Event`"
                + " SELECT * FROM `Event_tmp`");
        database.execSQL("DROP TABLE `Event_tmp`");

        database.execSQL("CREATE TABLE IF NOT EXISTS `Configuration` (`_id` "
                + "INTEGER NOT NULL, "
                + "`cis` TEXT, "
                + "`data_collector` TEXT, "
                + "`min_version` INTEGER, "
                + "`cis_refresh_interval` INTEGER, "
                + "PRIMARY KEY(`_id`))");
    }
}
