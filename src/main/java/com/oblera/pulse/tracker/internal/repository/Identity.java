package com.oblera.pulse.tracker.internal.repository;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.oblera.pulse.tracker.advertising.PpIdValues;

/**
 * One state of the identity: a change request (changeType 1 environment id, 2 user id, 3 tracking,
 * 4 consent, 5 refresh) until the identity service has answered it, then a ready record with the
 * environment id, JWE token and advertising identifiers. Events belong to an Identity.
 */
@Entity(tableName = Identity.TABLE_NAME)
public class Identity {
    static final String TABLE_NAME = "Identity";

    static final String COLUMN_ID = "_id";

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = COLUMN_ID)
    public final long id;

    @ColumnInfo(name = "change_type")
    public final int changeType;

    @ColumnInfo(name = "environment_id")
    public final String environmentId;

    @ColumnInfo(name = "ad_id")
    public final String adId;

    @ColumnInfo(name = "user_id")
    public final String userId;

    @ColumnInfo(name = "jwe_token")
    public final String jweToken;

    /**
     * Tracking as the app set it: 0 not set, 1 enabled, 2 disabled.
     */
    @ColumnInfo(name = "do_tracking_app")
    public final int doTrackingApp;

    /**
     * Tracking as the identity service answered it: 0 not known, 1 enabled, 2 disabled.
     */
    @ColumnInfo(name = "do_tracking_cis")
    public final int doTrackingCis;

    @ColumnInfo(name = "ready")
    private final boolean ready;

    @ColumnInfo(name = "ppid")
    public final PpIdValues ppId;

    @ColumnInfo(name = "refresh_after")
    public final String refreshAfter;

    public Identity(long id, int changeType, String environmentId, String userId, String adId, String jweToken,
                    int doTrackingApp, int doTrackingCis, boolean ready, PpIdValues ppId, String refreshAfter) {
        this.id = id;
        this.changeType = changeType;
        this.environmentId = environmentId;
        this.userId = userId;
        this.adId = adId;
        this.jweToken = jweToken;
        this.doTrackingApp = doTrackingApp;
        this.doTrackingCis = doTrackingCis;
        this.ready = ready;
        this.ppId = ppId;
        this.refreshAfter = refreshAfter;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Events may be sent only when neither the app nor the identity service turned tracking off.
     */
    public boolean isTrackingAllowed() {
        return doTrackingApp != 2 && doTrackingCis != 2;
    }

    @Override
    public String toString() {
        return "Identity{" +
                "id=" + id +
                ", changeType=" + changeType +
                ", environmentId='" + environmentId + '\'' +
                ", userId='" + userId + '\'' +
                ", adId='" + adId + '\'' +
                ", jweToken='" + jweToken + '\'' +
                ", doTrackingApp=" + doTrackingApp +
                ", doTrackingCis=" + doTrackingCis +
                ", ready=" + ready +
                ", ppId=" + ppId +
                ", refreshAfter='" + refreshAfter + '\'' +
                '}';
    }
}
