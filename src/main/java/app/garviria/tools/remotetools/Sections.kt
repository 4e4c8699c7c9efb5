package app.garviria.tools.remotetools

import serialization.FieldName

/**
 * Name is keyed by language and has no default. Tools defaults empty.
 */
data class Sections(
    @FieldName("name") var name: Map<String, String>?,
    @FieldName("tools") var tools: ArrayList<String>? = ArrayList(),
)
