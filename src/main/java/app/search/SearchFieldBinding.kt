/*
 * Binds a TextInputLayout as a search field and exposes its mode as a StateFlow that starts at
 * Default. Gaining focus shows the end icon and switches to Search. Clicking the end icon clears
 * the text, hides the keyboard and the icon, and resets to Default. The IME search action only
 * hides the keyboard and leaves the state unchanged.
 */
package app.search

import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import keyboard.KeyboardHelper
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

fun TextInputLayout.bindSearchField(
  screenHelper: KeyboardHelper,
  view: View?,
) : StateFlow<SearchState> {
  val sessionState = MutableStateFlow(SearchState.Default)
  // The end icon stays hidden until the field first gains focus.
  isEndIconVisible = false
  editText?.imeOptions = EditorInfo.IME_ACTION_SEARCH
  editText?.setOnEditorActionListener { v, actionId, event ->
    onEditorAction(screenHelper, this, v, actionId, event)
  }
  editText?.setOnFocusChangeListener { v, hasFocus ->
    onFocusChanged(this, sessionState, v, hasFocus)
  }
  setEndIconOnClickListener {
    onEndIconClicked(this, screenHelper, sessionState, view, it)
  }
  return sessionState
}

private fun onEditorAction(
  screenHelper: KeyboardHelper,
  layout: TextInputLayout,
  v: TextView?,
  actionId: Int,
  event: KeyEvent?,
): Boolean {
  // Returning true consumes the search action; any other action returns false, so the default
  // editor handling runs.
  return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
    screenHelper.hideSoftKeyboard(layout.editText)
    true
  } else {
    false
  }
}

private fun onFocusChanged(
  layout: TextInputLayout,
  sessionState: MutableStateFlow<SearchState>,
  v: View?,
  hasFocus: Boolean,
) {
  // Losing focus changes nothing, so Search holds until the end icon is clicked.
  if (hasFocus) {
    layout.isEndIconVisible = true
    sessionState.value = SearchState.Search
  }
}

private fun onEndIconClicked(
  layout: TextInputLayout,
  screenHelper: KeyboardHelper,
  sessionState: MutableStateFlow<SearchState>,
  view: View?,
  it: View?,
) {
  layout.editText?.text?.clear()
  screenHelper.hideSoftKeyboard(layout.editText)
  layout.isEndIconVisible = false
  sessionState.value = SearchState.Default
  // On API levels up to O, focus is moved to the passed view, if any.
  if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
    view?.requestFocus()
  }
}
