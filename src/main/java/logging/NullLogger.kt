package logging

class NullLogger : Logger(LogLevel.NONE) {
    override fun write(level: LogLevel, msg: String) {
        // Discards every message.
    }
}
