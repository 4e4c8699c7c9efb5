/*
 * Gson-mapped record naming one featured tool and its text keyed by language code.
 */
package app.garviria.tools.remotetools

import com.google.gson.annotations.SerializedName as FieldName

data class Highlight(
    @FieldName("tool") var tool: String? = null,
    @FieldName("text") var text: Map<String, String>? = null,
)
