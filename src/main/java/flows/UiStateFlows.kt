package flows

import app.state.UiStateFlow
import kotlinx.coroutines.flow.Flow

/** The flow a [UiStateFlow] carries, for the flow operators. */
fun <T> UiStateFlow<T>.asLifecycleFlow(): Flow<T> = this
