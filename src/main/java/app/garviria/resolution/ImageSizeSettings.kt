package app.garviria.resolution

import android.content.Context
import app.garviria.App

/** The output resolution the user picked in the resolution menu, kept in the preferences. */
object ImageSizeSettings {
    enum class ImageSizeOption { ONE_MEGA, TWO_MEGA, ORIGINAL }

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

    fun currentText() = getSizeLabel()
}
