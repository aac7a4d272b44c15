/*
 * Declares the database type that hands out the four DAOs and holds the migration steps that the
 * on-disk provider registers.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

/**
 * Pulse RoomDatabase definition.
 */
public abstract class PulseDatabase extends RoomDatabase {

    /**
     * Static, so every builder that registers these steps shares the same Migration objects.
     */
    static final Migration MIGRATION_1_2 = new Migration1To2();
    static final Migration MIGRATION_2_3 = new Migration2To3();
    static final Migration MIGRATION_7_8 = new Migration7To8();

    public abstract EventDao eventDao();
    public abstract IdentityDao identityDao();
    public abstract ConfigurationDao configurationDao();
    public abstract CleanerDao cleanerDao();
}
