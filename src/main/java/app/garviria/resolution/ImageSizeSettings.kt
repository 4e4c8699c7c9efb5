package app.garviria.resolution

import android.content.Context
import android.util.Size
import app.garviria.App

/** The output resolution the user picked in the resolution menu (the size camera captures are taken at), kept in the preferences. */
object ImageSizeSettings {
    enum class ImageSizeOption(val size: Size?) { ONE_MEGA(Size(1152, 864)), TWO_MEGA(Size(1632, 1224)), ORIGINAL(null) }

    @JvmField
    val sizeOptions = linkedMapOf(ImageSizeOption.ONE_MEGA to "1 MP", ImageSizeOption.TWO_MEGA to "2 MP", ImageSizeOption.ORIGINAL to "Original")

    private val prefs get() = App.instance.getSharedPreferences("IMAGE_SIZE_PREFERENCES", Context.MODE_PRIVATE)

    @JvmStatic
    val sizeOption: ImageSizeOption
        get() = ImageSizeOption.valueOf(prefs.getString("SIZE_OPTION", null) ?: ImageSizeOption.ORIGINAL.name)

    @JvmStatic
    fun setSizeOption(option: ImageSizeOption) = prefs.edit().putString("SIZE_OPTION", option.name).apply()

    @JvmStatic
    fun getSizeLabel(): String = sizeOptions.getValue(sizeOption)
}
