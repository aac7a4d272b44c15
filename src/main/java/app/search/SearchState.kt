package app.search

/** Whether a search field is idle (Default) or being typed in (Search); bindSearchField reports it. */
enum class SearchState {
    Default,
    Search,
}
