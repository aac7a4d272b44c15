/*
 * Settings store for startup flags, the takeover ad date, app opening tracking, and update
 * dismissal dates.
 */
package app.prefs;

public interface AppSettingsRepository {

    boolean isFirstStartupWithoutPosition();

    void setIsFirstStartupWithoutPosition(boolean isFirstStartup);

    boolean isForecastDirectOpen();

    void setForecastDirectOpen(boolean forecastDirectOpen);

    String getTakeoverAdDisplayedDate();

    void setTakeoverAdDisplayed(String value);

    String getAppOpeningDate();

    int getAppOpeningCount();

    void countAppOpening(String date);

    void resetAppOpeningCount();

    void setAppOpeningCount(int value);

    /**
     * Dismissal dates are stored and looked up per version code, so each version has its own
     * entry.
     */
    String getAppUpdateDismissalDate(int versionCode);

    void setAppUpdateDismissed(int versionCode, String date);

}
