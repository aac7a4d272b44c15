/*
 * Sends every call to Timber. Untagged calls use Timber's own tagging, while tag() and its aliases
 * return a TaggedLogger that sets its tag before each message. Plain messages log at debug unless
 * the method names another level, and throwables always log at error.
 */
package logging

import timber.log.Timber

// The app's log facade over Timber: AppLogger.tag("Widget").info("...") or AppLogger.log(e).
object AppLogger {

    /**
     * Both properties return the object itself, so AppLogger.logger.log(x) is the same call as
     * AppLogger.log(x).
     */
    val logger: AppLogger get() = this

    val instance: AppLogger get() = this

    /**
     * Makes a new TaggedLogger on each call; withTag, forTag and logger(tag) all end here.
     */
    fun tag(tag: String): TaggedLogger = TaggedLogger(tag)

    fun withTag(tag: String): TaggedLogger = tag(tag)

    fun forTag(tag: String): TaggedLogger = tag(tag)

    fun logger(tag: String): TaggedLogger = tag(tag)

    fun log(message: String) = Timber.d(message)

    fun log(throwable: Throwable) = Timber.e(throwable)

    fun e(throwable: Throwable) = Timber.e(throwable)

    fun logError(throwable: Throwable) = Timber.e(throwable)

    fun logException(throwable: Throwable) = Timber.e(throwable)

    class TaggedLogger(private val tag: String) {

        // Timber.tag only applies to the next log call, so each method sets it again.
        fun log(message: String) = Timber.tag(tag).d(message)

        fun d(message: String) = Timber.tag(tag).d(message)

        fun debug(message: String) = Timber.tag(tag).d(message)

        fun info(message: String) = Timber.tag(tag).i(message)

        fun warn(message: String) = Timber.tag(tag).w(message)

        fun error(message: String) = Timber.tag(tag).e(message)

        fun error(throwable: Throwable) = Timber.tag(tag).e(throwable)

        fun error(throwable: Throwable, message: String) = Timber.tag(tag).e(throwable, message)

        fun logError(throwable: Throwable) = Timber.tag(tag).e(throwable)
    }
}
