package graphics

import android.graphics.Bitmap

/** A copy that can be compressed and read pixel by pixel when the bitmap lives in graphics memory. */
fun Bitmap.toSoftware(): Bitmap =
    if (config == Bitmap.Config.HARDWARE) copy(Bitmap.Config.ARGB_8888, false) else this
