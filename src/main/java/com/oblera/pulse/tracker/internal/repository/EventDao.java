package com.oblera.pulse.tracker.internal.repository;

import android.database.sqlite.SQLiteConstraintException;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

/**
 * Access to the database for Events.
 */
@Dao
public abstract class EventDao {
    // Inserts a new event. Events without an id and an identity are stored
    // by their body and ready flag only.

    @Transaction
    public void insert(Event event) throws SQLiteConstraintException {
        if (event.id == 0L && event.identity == 0L) {
            insertBody(event.body, event.isReady ? 1 : 0);
        } else {
            this.insertEvent(event);
        }
    }

    @Insert
    abstract void insertEvent(Event event);

    @Query("INSERT INTO " + Event.TABLE_NAME + " (" + Event.COLUMN_BODY + ", " + Event.COLUMN_IDENTITY_REF + ", " + Event.COLUMN_READY + ") SELECT :body, " + Identity.COLUMN_ID + ", :isReady FROM " + Identity.TABLE_NAME + " ORDER BY " + Identity.COLUMN_ID + " DESC LIMIT 1")
    abstract void insertBody(String body, int isReady);

    // Erases the given event.
    @Delete
    public abstract void delete(Event event);

    // Erases the given events.
    @Delete
    public abstract void delete(List<Event> event);

    // Deletes all events for the given identity
    @Query("DELETE FROM " + Event.TABLE_NAME + " WHERE " + Event.COLUMN_IDENTITY_REF + " == :identityId")
    public abstract void deleteEventsForIdentity(long identityId);

    // Gets the oldest event entity by increasing _id.
    @Nullable
    @Query("SELECT * FROM " + Event.TABLE_NAME + " ORDER BY " + Event.COLUMN_ID + " ASC LIMIT 1")
    public abstract Event getOldest();

    // Gets the events of the given identity.
    @Query("SELECT * FROM " + Event.TABLE_NAME + " WHERE " + Event.COLUMN_IDENTITY_REF + " == :identityId ORDER BY " + Event.COLUMN_ID + " ASC")
    public abstract List<Event> getEventsForIdentity(long identityId);

    // Updates the given events.
    @Update
    public abstract void update(List<Event> events);
}
