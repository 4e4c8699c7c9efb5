/*
 * Gson model of one section: a title keyed by language code and an ordered list of tool strings.
 */
package app.garviria.tools.remotetools

import com.google.gson.annotations.SerializedName as FieldName

data class Sections(
    @FieldName("name") var name: Map<String, String>?,
    @FieldName("tools") var tools: ArrayList<String>? = ArrayList(),
)
