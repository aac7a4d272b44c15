/*
 * Moves the schema from version 2 to 3 by rebuilding Identity, deleting events whose identity is
 * gone, and rebuilding Event with a foreign key that deletes an identity's events along with it.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration2To3 extends Migration {

    Migration2To3() {
        super(2, 3);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // recreate the Identity table
        database.execSQL("CREATE TABLE IF NOT EXISTS "
                             + "`Identity_new` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `change_type` INTEGER NOT NULL, "
                             + "`environment_id` TEXT, `user_id` TEXT, `jwe_token` TEXT, `do_tracking_app` INTEGER NOT NULL, "
                             + "`do_tracking_cis` INTEGER NOT NULL, `ready` INTEGER NOT NULL)");
        // Rows are copied by position, so the version 2 Identity must have the same eight columns
        // in the same order as Identity_new.
        database.execSQL("INSERT INTO `Identity_new` SELECT * FROM `Identity`");
        database.execSQL("DROP TABLE `Identity`");
        database.execSQL("ALTER TABLE `Identity_new` RENAME TO `Identity`");

        // drop orphan Event
        database.execSQL("DELETE FROM `Event` WHERE `identity_ref` NOT IN (SELECT `_id` FROM `Identity` ORDER BY _id ASC)");

        // modify Event table to add Foreign Key to Identity table with ON DELETE CASCADE;
        // SQLite cannot change table constraints in place, so the table is rebuilt
        database.execSQL("DROP INDEX `index_Event_identity_ref`");
        database.execSQL("CREATE TABLE IF NOT EXISTS `Event_new` ("
                             + "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                             + "`body` TEXT NOT NULL, "
                             + "`identity_ref` INTEGER NOT NULL, "
                             + "`ready` INTEGER NOT NULL, "
                             + "FOREIGN KEY(`identity_ref`) REFERENCES `Identity`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The DROP INDEX above frees this name; the index is created on Event_new and keeps its
        // name after the rename.
        database.execSQL("CREATE INDEX `index_Event_identity_ref` ON `Event_new` (`identity_ref`)");
        // Runs after the orphan delete, so every copied identity_ref points at an existing
        // Identity row and the new foreign key holds.
        database.execSQL("INSERT INTO `Event_new` SELECT * FROM `Event`");
        database.execSQL("DROP TABLE `Event`");
        // After the rename, the rebuilt table takes the name that the rest of the code queries.
        database.execSQL("ALTER TABLE `Event_new` RENAME TO `Event`");
    }
}
