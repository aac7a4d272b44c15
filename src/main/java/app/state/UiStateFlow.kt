package app.state

import kotlinx.coroutines.flow.Flow

// A flow of values for the UI, such as a request that retries (see NetworkContract.Repository.mapsConfig).
typealias UiStateFlow<T> = Flow<T>
