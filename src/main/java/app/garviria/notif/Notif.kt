/*
 * Gson-mapped notification record whose title, content and call-to-action title are
 * string-to-string maps, alongside optional timestamp, visibility, image URL, environment and
 * target URI.
 */
package app.garviria.notif

import com.google.gson.annotations.SerializedName

data class Notif(
    @SerializedName("addedAt") var addedAt: AddedAt? = AddedAt(),
    @SerializedName("visibility") var visibility: String? = null,
    @SerializedName("ctaTitle") var ctaTitle: Map<String, String>,
    @SerializedName("imageUrl") var imageUrl: String? = null,
    @SerializedName("title") var title: Map<String, String>,
    @SerializedName("env") var env: String? = null,
    @SerializedName("content") var content: Map<String, String>,
    @SerializedName("uri") var uri: String? = null
)
