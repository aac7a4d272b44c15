/*
 * Turns text input from an EditText or an AppCompat SearchView into a cold Flow of strings. Each
 * flow adds its listener when collection starts and removes it in awaitClose when collection
 * stops. The EditText flow emits the raw text on every change. The SearchView flow emits trimmed
 * text on changes and submits, and starts with an empty string.
 */
package se.braleria.weatherapp.util.search

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart
import org.koin.core.annotation.Factory

@Factory
internal class SearchQueryProvider {
    fun fromEditText(editText: EditText): Flow<String> = callbackFlow {
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(editable: Editable) = Unit
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // trySendBlocking can block the calling thread while the channel buffer is full.
                trySendBlocking(charSequence.toString())
            }
        }
        editText.addTextChangedListener(textWatcher)
        awaitClose { editText.removeTextChangedListener(textWatcher) }
    }

    fun fromSearchView(searchView: SearchView): Flow<String> =
        callbackFlow {
            val queryListener = object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    trySendBlocking(newText.trim())
                    return true
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    trySendBlocking(query.trim())
                    return true
                }
            }
            searchView.setOnQueryTextListener(queryListener)
            // SearchView holds one query listener, so setting null also clears any listener set
            // elsewhere since.
            awaitClose { searchView.setOnQueryTextListener(null) }
        }.onStart {
            // Collectors get an empty query before any typing, as onStart runs before the listener
            // is set.
            emit("")
        }
}
