/*
 * Keeps the Identity and Event tables bounded by deleting the oldest rows beyond the given counts,
 * both trims running in one transaction.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

/**
 * Manages deleting superfluous Events and Identities from the database.
 */
@Dao
public abstract class CleanerDao {

    @Transaction
    public void clean(int maxEventCount, int maxIdentityCount) {
        // Identities go first; Event rows that reference deleted identities are removed with them
        // by the cascading foreign key on Event.
        trimIdentities(maxIdentityCount);
        trimEvents(maxEventCount);
    }

    /**
     * The subquery takes the id at position OFFSET in newest-first order, and that row and all
     * older ones are deleted. With ids 1 to 10 and a count of 3, OFFSET 3 gives id 7, so ids 1 to
     * 7 go and 8, 9 and 10 stay. With no more than 3 rows the subquery is NULL and nothing is
     * deleted.
     */
    @Query("DELETE FROM " + Identity.TABLE_NAME
            + " WHERE " + Identity.COLUMN_ID + " <= (SELECT " + Identity.COLUMN_ID + " FROM " + Identity.TABLE_NAME + " ORDER BY " + Identity.COLUMN_ID + " DESC" + " LIMIT 1 OFFSET ?)")
    abstract protected void trimIdentities(int maxIdentityCount);

    @Query("DELETE FROM " + Event.TABLE_NAME
            + " WHERE " + Event.COLUMN_ID + " <= (SELECT " + Event.COLUMN_ID + " FROM " + Event.TABLE_NAME + " ORDER BY " + Event.COLUMN_ID + " DESC" + " LIMIT 1 OFFSET ?)")
    abstract protected void trimEvents(int maxEventCount);
}
