package app.garviria.resolution

import android.util.Size

/** The size camera captures are taken at, chosen in the resolution menu. */
object ImageSizeSettings {
    enum class ImageSizeOption(val size: Size?) { ONE_MEGA(Size(1152, 864)), TWO_MEGA(Size(1632, 1224)), ORIGINAL(null) }

    @JvmField
    val sizeOptions = linkedMapOf(ImageSizeOption.ONE_MEGA to "1 MP", ImageSizeOption.TWO_MEGA to "2 MP", ImageSizeOption.ORIGINAL to "Original")

    @JvmStatic
    var sizeOption = ImageSizeOption.TWO_MEGA

    @JvmStatic
    fun getSizeLabel(): String = sizeOptions.getValue(sizeOption)
}
