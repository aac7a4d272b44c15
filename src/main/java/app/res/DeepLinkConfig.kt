package app.res

// The web hosts whose links the app opens itself (the manifest's VIEW filter names the same host).
object DeepLinkConfig {
    val SUPPORTED_LINKS_HOSTS = arrayOf("www.forecast.example")
}
