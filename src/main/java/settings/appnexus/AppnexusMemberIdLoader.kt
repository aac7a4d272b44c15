/*
 * Reads the stored member id from local settings on the IO dispatcher. It falls back to the
 * constructor's default when no value is stored or the read fails, and failures are reported
 * rather than thrown.
 */
package settings.appnexus

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import kotlinx.coroutines.withContext
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract

class AppnexusMemberIdLoader(
    private val defaultMemberId: Int,
    private val localSettingsRepository: LocalSettingsRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider,
    private val errorReporter: ErrorReporter
) {
    suspend fun loadMemberId(): Int {
        return withContext(dispatcherProvider.io) {
            var result: Int
            try {
                val key = LocalSettingsRepositoryContract.LocalSettingsKey.AppnexusMemberId
                val storedValue = localSettingsRepository.getByKey(key)
                // A stored value that is not an Int makes this cast throw ClassCastException,
                // which the catch below turns into the default.
                val memberId = storedValue as Int?
                result = if (memberId != null) {
                    memberId.toInt()
                } else {
                    defaultMemberId
                }
            } catch (e: Exception) {
                errorReporter.report(e)
                result = defaultMemberId
            }
            result
        }
    }
}
