package app.garviria.notif

import java.util.Locale

/** The text for the device's language, else the English one. */
fun Map<String, String>.localized(): String? = this[Locale.getDefault().language] ?: this["en"]
