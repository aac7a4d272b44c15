/*
 * Receives view and click events for a content box, and position-based tracking requests.
 */
package se.braleria.weatherapp.data.network.contentbox;

public interface ContentBoxEventsHandler {
    void onViewEvent(ContentBoxUI contentBoxUI);
    void onClickEvent(ContentBoxUI contentBoxUI);
    void onShouldTrackItemView(int position);
}
