/*
 * Lists the template selector's rows as four enums of the same shape; each constant pairs a
 * background colour string with a canvas size, and whether a card is marked PRO follows from that
 * size's proOnly in TemplateUi.
 */
package templates

/** The template selector's rows: background colour, canvas size and an unused flag, as the cards hand them on. */
enum class TemplateOriginal(val description: String, val resId: ImageSettings, val isAnimated: Boolean) {
    /**
     * The eight-digit form puts alpha first, so this colour is fully transparent and cards using
     * it have no visible background.
     */
    TRANSPARENT("#00000000", ImageSettings.SD, false),
    WHITE("#FFFFFF", ImageSettings.SQUARE, false),
}

enum class TemplateEcommerce(val description: String, val resId: ImageSettings, val isAnimated: Boolean) {
    LIGHT_GREY("#EEEEEE", ImageSettings.SQUARE, false),
    STORE_BANNER("#FFFFFF", ImageSettings.LANDSCAPE, false),
}

enum class TemplateSocial(val description: String, val resId: ImageSettings, val isAnimated: Boolean) {
    STORY("#F8BBD0", ImageSettings.PORTRAIT, false),
    POST("#BBDEFB", ImageSettings.SQUARE, false),
}

enum class TemplateColors(val description: String, val resId: ImageSettings, val isAnimated: Boolean) {
    YELLOW("#FFEB3B", ImageSettings.SQUARE, false),
    TEAL("#009688", ImageSettings.SQUARE, false),
    BLACK("#000000", ImageSettings.HD, false),
}
