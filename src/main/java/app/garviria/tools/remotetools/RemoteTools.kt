/*
 * Root Gson model of the remote tools setup: one highlighted tool, web tools keyed by string, a
 * home list of strings and an ordered list of sections.
 */
package app.garviria.tools.remotetools

import com.google.gson.annotations.SerializedName as FieldName

data class RemoteTools(
    @FieldName("highlighted") var highlighted: Highlight? = Highlight(
        tool = "Relight",
        text = mapOf("en" to "Add spectacular studio lights to your photos in seconds")
    ),
    @FieldName("web_tools") var webTools: Map<String, WebTools>? = emptyMap<String, WebTools>(),
    @FieldName("home") var home: ArrayList<String>? = ArrayList(),
    @FieldName("sections") var sections: ArrayList<Sections>? = ArrayList(),
)
