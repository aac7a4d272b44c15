/*
 * Builds one search string from a place type and three text parts.
 */
package app.search2;

import app.place.Place;

public interface SearchTextProvider {
    String getSearchText(Place.PlaceType placeType, String title, String subTitle, String postTitle);
}
