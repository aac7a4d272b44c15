/*
 * Suspending search contract. The three query methods resume with SearchData and currentLocationUI
 * resumes with a CurrentLocationUI, using the Object-return and Continuation convention of Kotlin
 * suspend functions.
 */
package app.search2;

import kotlin.coroutines.Continuation;
import location.CurrentLocationUI;
import se.braleria.weatherapp.data.network.search.SearchData;

public interface SearchSource {
    Object searchHistory(String query, Continuation<? super SearchData> continuation);

    Object searchRegular(String query, Continuation<? super SearchData> continuation);

    Object searchPush(String query, Continuation<? super SearchData> continuation);

    Object currentLocationUI(Continuation<? super CurrentLocationUI> continuation);
}
