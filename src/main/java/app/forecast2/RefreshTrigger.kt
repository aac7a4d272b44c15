package app.forecast2

// What asked for a forecast reload.
enum class RefreshTrigger { Default, NetworkRefresh, Retry }
