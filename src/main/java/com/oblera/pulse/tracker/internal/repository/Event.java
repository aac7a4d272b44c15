package com.oblera.pulse.tracker.internal.repository;

import static androidx.room.ForeignKey.CASCADE;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.oblera.pulse.tracker.internal.utils.TextUtils;

import java.nio.charset.Charset;

/**
 * Class that encapsulates the data of an Event.
 * Events belong to an Identity.
 */
@Entity(tableName = Event.TABLE_NAME, foreignKeys =
        {@ForeignKey(
                entity = Identity.class,
                parentColumns = Identity.COLUMN_ID,
                childColumns = Event.COLUMN_IDENTITY_REF,
                onDelete = CASCADE,
                onUpdate = CASCADE)
        }
)
public class Event {
    static final String TABLE_NAME = "Event";

    static final String COLUMN_ID = "_id";
    static final String COLUMN_BODY = "body";
    static final String COLUMN_IDENTITY_REF = "identity_ref";
    static final String COLUMN_READY = "ready";

    /**
     * Event Id or local identifier.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = COLUMN_ID)
     public final long id;

    /**
     * JSON representation of an Event body.
     * The body is an unordered set of name/value pairs
     */
    @ColumnInfo(name = COLUMN_BODY)
    public final String body;

    /**
     * Id of the Identity this event belongs to.
     */
    @ColumnInfo(name = COLUMN_IDENTITY_REF)
    public final long identity;

    /**
     * Ready flag of the event.
     */
    @ColumnInfo(name = COLUMN_READY)
    public final boolean isReady;

    /**
     * Charset used to measure the length of the event body.
     */
    @Ignore
    public final static Charset EVENT_CHARSET = Charset.forName("UTF-8");
    // Number of bytes the event JSON string uses when encoded with EVENT_CHARSET.
    @Ignore
    private final int length;

    public Event(long id, String body, long identity, boolean isReady) {
        this.id = id;
        this.body = body;
        this.length = TextUtils.getByteLength(this.body, EVENT_CHARSET);
        this.identity = identity;
        this.isReady = isReady;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Event plist = (Event) o;

        if (id != plist.id) return false;
        if (identity != plist.identity) return false;
        if (isReady != plist.isReady) return false;
        if (length != plist.length) return false;
        return body.equals(plist.body);
    }

    public int getJsonLength() {
       return length;
    }

    @Override
    public int hashCode() {
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + body.hashCode();
        result = 31 * result + (int) (identity ^ (identity >>> 32));
        result = 31 * result + (isReady ? 1 : 0);
        result = 31 * result + length;
        return result;
    }

    @Override
    public String toString() {
        return "Event{" +
                "id=" + id +
                ", body='" + body + '\'' +
                ", identity=" + identity +
                ", isReady=" + isReady +
                ", length=" + length +
                '}';
    }
}
