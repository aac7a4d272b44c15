/*
 * Exception that keeps the URL only inside its message text.
 */
package app.deeplink

class UnsupportedInAppLinkException(url: String) : Exception("UnSupportedInAppLinkException(url=$url)")
