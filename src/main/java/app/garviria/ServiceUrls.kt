package app.garviria

/**
 * Base address of the web services. Each call site passes the full URL it names; when the system
 * property `garviria.services.url` is set (e.g. `http://127.0.0.1:8080`), its scheme and host are
 * replaced by that base and the path is kept.
 */
object ServiceUrls {
    const val PROPERTY = "garviria.services.url"

    @JvmStatic
    fun of(url: String): String {
        val base = System.getProperty(PROPERTY) ?: return url
        return url.replaceFirst(Regex("^https?://[^/]+"), base.trimEnd('/'))
    }
}
