/*
 * Holds one optional string per language code, annotated with serialization.FieldName rather than
 * the Gson annotation the sibling models use.
 */
package app.garviria.tools.remotetools

import serialization.FieldName

data class ToolText(
    @FieldName("en") var en: String? = null,
    @FieldName("de") var de: String? = null,
    @FieldName("es") var es: String? = null,
    @FieldName("fr") var fr: String? = null,
    @FieldName("it") var it: String? = null,
    @FieldName("ja") var ja: String? = null,
    @FieldName("ko") var ko: String? = null,
    @FieldName("pt") var pt: String? = null,
    @FieldName("ru") var ru: String? = null,
    @FieldName("th") var th: String? = null,
) {
    /**
     * Reads only the English field and ignores the others; when en is null, toString on the
     * nullable gives the text "null", not an empty string.
     */
    fun value(): String {
        return en.toString()
    }
}
