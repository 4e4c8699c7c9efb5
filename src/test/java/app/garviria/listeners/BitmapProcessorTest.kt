/*
 * Checks two bitmap helpers on tiny hand-built images under Robolectric's native graphics.
 * Applying a mask should keep a pixel where the mask is white, clear it where black and give about
 * half alpha for mid-grey, scaling the mask to the photo. Cropping should keep only the box around
 * non-transparent pixels, or give null when every pixel is transparent.
 */
package app.garviria.listeners

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BitmapProcessorTest {
    /**
     * One IntArray per row. The width comes from the first row, so at least one row is needed and
     * every row must be that long.
     */
    private fun bitmap(vararg rows: IntArray): Bitmap {
        val b = Bitmap.createBitmap(rows[0].size, rows.size, Bitmap.Config.ARGB_8888)
        rows.forEachIndexed { y, row -> row.forEachIndexed { x, c -> b.setPixel(x, y, c) } }
        return b
    }

    @Test
    fun maskKeepsWhiteDropsBlackAndFadesGrey() {
        val source = bitmap(intArrayOf(Color.RED, Color.RED, Color.RED))
        val mask = bitmap(intArrayOf(Color.WHITE, Color.BLACK, Color.rgb(128, 128, 128)))
        val out = BitmapProcessor.applyMask(source, mask)
        assertEquals(255, Color.alpha(out.getPixel(0, 0)))
        assertEquals(0, Color.alpha(out.getPixel(1, 0)))
        // The delta of 2 leaves room for rounding when grey 128 becomes an alpha value.
        assertEquals(128.0, Color.alpha(out.getPixel(2, 0)).toDouble(), 2.0)
        // A mask of another size is scaled to the photo, not the photo to the mask.
        val photo = bitmap(IntArray(4) { Color.RED }, IntArray(4) { Color.RED })
        val scaled = BitmapProcessor.applyMask(photo, bitmap(intArrayOf(Color.WHITE, Color.BLACK)))
        assertEquals(4, scaled.width)
        assertEquals(2, scaled.height)
        // The 2x1 mask stretched to 4x2 is white on the left half and black on the right, so
        // column 0 is opaque and column 3 is clear on both rows.
        assertEquals(255, Color.alpha(scaled.getPixel(0, 1)))
        assertEquals(0, Color.alpha(scaled.getPixel(3, 1)))
    }

    @Test
    fun cropKeepsOnlyTheOpaqueBoxAndGivesNullWhenNothingShows() {
        val t = Color.TRANSPARENT
        // Only (1,1) and (2,1) are non-transparent, which gives a 2x1 box.
        val cut = BitmapProcessor.cropTransparentBorders(bitmap(intArrayOf(t, t, t), intArrayOf(t, Color.BLUE, Color.BLUE), intArrayOf(t, t, t)))!!
        assertEquals(2, cut.width)
        assertEquals(1, cut.height)
        assertNull(BitmapProcessor.cropTransparentBorders(bitmap(intArrayOf(t, t))))
    }
}
