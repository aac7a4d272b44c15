package errors

/** Thrown by launch arguments whose screen is not started through launch(). */
class UnsupportedLaunchException : Exception("UnsupportedLaunchException")
