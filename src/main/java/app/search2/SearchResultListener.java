package app.search2;

import geo.Coordinates2;

import listener.Listener;

public interface SearchResultListener extends Listener {
    void onSearchResult(String name, String category, Coordinates2 coordinates2);
}
