/*
 * Gson model of one web tool: id, name, icon and target URLs, description and badge, all nullable
 * strings that default to null when the constructor omits them.
 */
package app.garviria.tools.remotetools

import com.google.gson.annotations.SerializedName as FieldName

data class WebTools(
    @FieldName("id") var id: String? = null,
    @FieldName("name") var name: String? = null,
    @FieldName("icon_url") var iconUrl: String? = null,
    @FieldName("url") var url: String? = null,
    @FieldName("description") var description: String? = null,
    @FieldName("badge") var badge: String? = null,
)
