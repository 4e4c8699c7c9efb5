/*
 * Paints the view white, then draws only the grey squares, each row starting one cell later than
 * the row above. At density 2 the cells are 24 px, so row 0 fills x 0–24 and 48–72, and row 1
 * fills 24–48 and 72–96. A last partial row or column is clipped at the view's edge.
 */
package app.garviria

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Grey and white squares that show where the canvas is transparent. */
class CheckBoardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val dark = Paint().apply { color = Color.LTGRAY }
    private val cell = 12 * resources.displayMetrics.density

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.WHITE)
        var y = 0
        while (y * cell < height) {
            var x = y % 2
            while (x * cell < width) {
                canvas.drawRect(x * cell, y * cell, (x + 1) * cell, (y + 1) * cell, dark)
                x += 2
            }
            y++
        }
    }
}
