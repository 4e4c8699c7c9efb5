package templates

/** The canvas sizes of the editor; CUSTOM takes the size saved in TEMPLATE_CUSTOM. */
enum class ImageSettings(@JvmField val width: Int, @JvmField val height: Int, @JvmField val proOnly: Boolean) {
    SD(512, 512, false),
    SQUARE(1080, 1080, false),
    HD(1024, 1024, true),
    PORTRAIT(1080, 1920, true),
    LANDSCAPE(1920, 1080, true),
    CUSTOM(1000, 1000, true),
}
