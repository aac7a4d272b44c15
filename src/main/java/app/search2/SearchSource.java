package app.search2;

import kotlin.coroutines.Continuation;

public interface SearchSource {
    Object searchHistory(String query, Continuation continuation);

    Object searchRegular(String query, Continuation continuation);

    Object searchPush(String query, Continuation continuation);

    Object currentLocationUI(Continuation continuation);
}
