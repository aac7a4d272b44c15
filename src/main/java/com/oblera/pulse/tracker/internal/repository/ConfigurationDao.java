package com.oblera.pulse.tracker.internal.repository;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * Manages access to Configuration objects in the database.
 */
@Dao
public abstract class ConfigurationDao {

    /**
     * @return the one and only Configuration object in the database.
     */
    @Nullable
    @Query("SELECT * FROM " + Configuration.TABLE_NAME + " LIMIT 1")
    public abstract Configuration get();

    /**
     * Insert or update a Configuration object in the database.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(Configuration configuration);
}
