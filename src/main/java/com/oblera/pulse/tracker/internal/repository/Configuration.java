/*
 * Room entity for a one-row table holding the SDK configuration: cis, data collector name, minimum
 * version, refresh interval and the time of the last refresh. The id field is fixed at 0, so an
 * insert with REPLACE overwrites the stored row instead of adding one. The package-private
 * constructor takes an id read back from the table and checks it. Both public constructors pass 0;
 * one stamps the current time and the other takes a given timestamp. equals, hashCode and toString
 * cover the five data fields but not id.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.oblera.pulse.tracker.internal.utils.AssertionUtils;

import java.util.Date;

/**
 * Class encapsulating data about the configuration of the SDK.
 */
@Entity(tableName = Configuration.TABLE_NAME)
public class Configuration {
    /**
     * The table and column name constants feed the Room annotations, and their string values are
     * the actual schema names that the stored data uses.
     */
    static final String TABLE_NAME = "Configuration";

    static final String COLUMN_ID = "_id";
    static final String COLUMN_CIS = "cis";
    static final String COLUMN_DATA_COLLECTOR = "data_collector";
    static final String COLUMN_MIN_VERSION = "min_version";
    static final String COLUMN_CONFIGURATION_REFRESH_INTERVAL = "configuration_refresh_interval";
    static final String COLUMN_CONFIGURATION_REFRESH_TIMESTAMP = "configuration_refresh_timestamp";

    /**
     * This attribute is used as an id of the table row and must always be set to 0, as the table only contains one row.
     */
    @PrimaryKey
    @ColumnInfo(name = COLUMN_ID)
    final long id = 0;

    /**
     * The cis value of the configuration
     */
    @ColumnInfo(name = COLUMN_CIS)
    public final String cis;

    /**
     * The data collector name
     */
    @ColumnInfo(name = COLUMN_DATA_COLLECTOR)
    public final String dataCollector;

    /**
     * The minimum required version allowed for this data collector
     */
    @ColumnInfo(name = COLUMN_MIN_VERSION)
    public final Integer version;

    /**
     * Interval after which the configuration is refreshed.
     */
    @ColumnInfo(name = COLUMN_CONFIGURATION_REFRESH_INTERVAL)
    public final Integer configurationRefreshInterval;

    /**
     * Timestamp (in milliseconds) of the last configuration refresh.
     */
    @ColumnInfo(name = COLUMN_CONFIGURATION_REFRESH_TIMESTAMP)
    public final Long configurationRefreshTimestamp;

    /**
     * The id argument is only compared with 0L through AssertionUtils and is never stored. The
     * field is final and already initialised to 0, so it cannot be assigned here.
     */
    Configuration(long id, String cis, String datacollector, Integer version, Integer configurationRefreshInterval, Long configurationRefreshTimestamp) {
        AssertionUtils.assertEquals("ID must be always 0L, was: " + id, 0L, id);

        this.cis = cis;
        this.dataCollector = datacollector;
        this.version = version;
        this.configurationRefreshInterval = configurationRefreshInterval;
        this.configurationRefreshTimestamp = configurationRefreshTimestamp;
    }

    public Configuration(String cis, String datacollector, Integer version, Integer configurationRefreshInterval) {
        // The refresh timestamp becomes the current time in milliseconds since the epoch, as
        // Date.getTime returns it.
        this(0L, cis, datacollector, version, configurationRefreshInterval, (new Date()).getTime());
    }

    public Configuration(String cis, String datacollector, Integer version, Integer configurationRefreshInterval, Long configurationRefreshTimestamp) {
        this(0L, cis, datacollector, version, configurationRefreshInterval, configurationRefreshTimestamp);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Configuration that = (Configuration) o;

        // Each comparison is null-safe: two nulls count as equal, while null against a value does
        // not. id is left out because it is always 0.
        if (cis != null ? !cis.equals(that.cis) : that.cis != null) return false;
        if (dataCollector != null ? !dataCollector.equals(that.dataCollector) : that.dataCollector != null) return false;
        if (version != null ? !version.equals(that.version) : that.version != null) return false;
        if (configurationRefreshTimestamp != null ? !configurationRefreshTimestamp.equals(that.configurationRefreshTimestamp) : that.configurationRefreshTimestamp != null) return false;
        return configurationRefreshInterval != null ? configurationRefreshInterval.equals(that.configurationRefreshInterval) : that.configurationRefreshInterval == null;

    }

    @Override
    public int hashCode() {
        // Fields are combined with the multiplier 31, and a null field contributes 0. This covers
        // the same five fields as equals, so equal objects hash alike.
        int result =  cis != null ? cis.hashCode() : 0;
        result = 31 * result + (dataCollector != null ? dataCollector.hashCode() : 0);
        result = 31 * result + (version != null ? version.hashCode() : 0);
        result = 31 * result + (configurationRefreshInterval != null ? configurationRefreshInterval.hashCode() : 0);
        result = 31 * result + (configurationRefreshTimestamp != null ? configurationRefreshTimestamp.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The version field is printed as minVersion, after its column min_version.
        return "Configuration{" +
                "cis='" + cis + "', " +
                "datacollector='" + dataCollector + "', " +
                "minVersion=" + version + ", " +
                "configurationRefreshInterval=" + configurationRefreshInterval + ", " +
                "configurationRefreshTimestamp=" + configurationRefreshTimestamp +
                "}";
    }
}
