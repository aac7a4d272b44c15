package logging

abstract class Logger(val level: LogLevel) {

    fun error(msg: String) {
        log(LogLevel.ERROR, msg)
    }

    fun warn(msg: String) {
        log(LogLevel.WARNING, msg)
    }

    fun info(msg: String) {
        log(LogLevel.INFO, msg)
    }

    fun debug(msg: String) {
        log(LogLevel.DEBUG, msg)
    }

    // Writes the message only when its level is at or above this logger's level.
    fun log(lvl: LogLevel, msg: String) {
        if (level <= lvl) {
            write(lvl, msg)
        }
    }

    abstract fun write(level: LogLevel, msg: String)
}
