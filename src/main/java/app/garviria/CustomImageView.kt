/*
 * Draws in three layers: the optional tint, then the image, then the editing border, so the border
 * is always on top. setEditing redraws at once, but showBackground is a plain field that takes
 * effect only on the next redraw. setTransparent halves the image alpha, to 128 of 255.
 */
package app.garviria

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The editor's image layer: outlined while it is being edited, optionally on a tinted background. */
class CustomImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    @JvmField var showBackground = false
    private var editing = false
    private val border = Paint().apply { style = Paint.Style.STROKE; strokeWidth = 4f; color = Color.rgb(33, 150, 243) }

    fun isEditing() = editing

    fun setEditing(editing: Boolean) {
        this.editing = editing
        invalidate()
    }

    fun setTransparent(transparent: Boolean) {
        imageAlpha = if (transparent) 128 else 255
    }

    override fun onDraw(canvas: Canvas) {
        if (showBackground) canvas.drawColor(Color.argb(60, 33, 150, 243))
        super.onDraw(canvas)
        if (editing) canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), border)
    }
}
