/*
 * Gson-mapped timestamp split into seconds and nanoseconds, both nullable.
 */
package app.garviria.notif

import com.google.gson.annotations.SerializedName

data class AddedAt(
    @SerializedName("nanoseconds") var nanoseconds: Int? = null,
    @SerializedName("seconds") var seconds: Int? = null
)
