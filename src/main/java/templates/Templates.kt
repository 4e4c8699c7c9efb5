package templates

// The templates of the Templates tab: a title, the value the editor opens with (background colour
// and canvas size) and whether the template is for pro users (its canvas size decides).

enum class PhotoTemplate(val title: String, val value: Pair<String, ImageSettings>) {
    SQUARE("Square photo", "#FFFFFF" to ImageSettings.SQUARE),
    PORTRAIT("Portrait photo", "#FFFFFF" to ImageSettings.PORTRAIT),
    LANDSCAPE("Landscape photo", "#FFFFFF" to ImageSettings.LANDSCAPE);

    val isPro get() = value.second.proOnly
}

enum class TextTemplate(val title: String, val value: Pair<String, ImageSettings>) {
    POSTER("Poster", "#FFF176" to ImageSettings.SD),
    STORY("Story", "#212121" to ImageSettings.PORTRAIT);

    val isPro get() = value.second.proOnly
}

enum class ShapeTemplate(val title: String, val value: Pair<String, ImageSettings>) {
    BADGE("Badge", "#4FC3F7" to ImageSettings.SQUARE),
    BANNER("Banner", "#81C784" to ImageSettings.LANDSCAPE);

    val isPro get() = value.second.proOnly
}

enum class FilterTemplate(val title: String, val value: Pair<String, ImageSettings>) {
    WARM("Warm", "#FFCC80" to ImageSettings.SD),
    COOL("Cool", "#90CAF9" to ImageSettings.HD);

    val isPro get() = value.second.proOnly
}
