/*
 * Stores the review prompt date, the user review date for each place category, and swim reminder
 * closures by place id and date.
 */
package app.prefs;

import se.braleria.weatherapp.data.network.NetworkContract;

public interface ReviewSettingsRepository2 {

    String getReviewPromptDate();

    void setReviewPromptDate(String date);

    String getUserReviewDate(NetworkContract.PlaceCategory category);

    void setUserReviewDate(NetworkContract.PlaceCategory category, String date);

    void setSwimReminderClosed(String placeId, String date);

    boolean wasSwimReminderClosed(String placeId, String date);

}
