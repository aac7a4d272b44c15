package com.oblera.pulse.tracker.internal.repository;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

/**
 * Access to the database for Identities.
 */
@Dao
public abstract class IdentityDao {

    // Stores the identity; an id of 0 gets the next free id.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void add(Identity identity);

    @Nullable
    @Query("SELECT * FROM " + Identity.TABLE_NAME + " WHERE " + Identity.COLUMN_ID + " = :id")
    public abstract Identity get(long id);

    // Gets the newest identity, ready or not.
    @Nullable
    @Query("SELECT * FROM " + Identity.TABLE_NAME + " ORDER BY " + Identity.COLUMN_ID + " DESC LIMIT 1")
    public abstract Identity getLast();

    // Gets the newest ready identity.
    @Nullable
    @Query("SELECT * FROM " + Identity.TABLE_NAME + " WHERE `ready` = 1 ORDER BY " + Identity.COLUMN_ID + " DESC LIMIT 1")
    public abstract Identity getLastReady();

    // Gets the oldest identity still waiting for the identity service.
    @Nullable
    @Query("SELECT * FROM " + Identity.TABLE_NAME + " WHERE `ready` = 0 ORDER BY " + Identity.COLUMN_ID + " ASC LIMIT 1")
    public abstract Identity getOldestNotReady();

    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract void update(Identity identity);
}
