/*
 * Builds the template cards in code: each triple becomes a vertical card with the shared bitmap
 * above a caption, added to the given row in list order, and each card's click goes to a
 * TemplateClickListener holding its colour and size.
 */
package render

import android.graphics.Bitmap
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.garviria.listeners.TemplateClickListener
import templates.ImageSettings

/** Lays out one card per template (title, value, pro) into a row, each opening its template on click. */
object TemplateRenderer {
    @JvmStatic
    fun render(container: ViewGroup, templates: List<Triple<String, *, Boolean>>, bitmap: Bitmap?) {
        // Clearing first makes a second call replace the cards rather than append to them.
        container.removeAllViews()
        for ((title, value, isPro) in templates) {
            @Suppress("UNCHECKED_CAST")
            val template = value as Pair<String, ImageSettings>
            val card = LinearLayout(container.context)
            card.orientation = LinearLayout.VERTICAL
            // parseColor throws IllegalArgumentException for a string it can't read, such as one
            // without the leading #.
            card.setBackgroundColor(Color.parseColor(template.first))
            // Sizes are raw pixels: a 240 by 240 image here, and 8 px margins on each side below.
            card.addView(ImageView(container.context).apply { setImageBitmap(bitmap) }, 240, 240)
            card.addView(TextView(container.context).apply { text = if (isPro) "$title · PRO" else title; setTextColor(Color.GRAY) })
            card.setOnClickListener(TemplateClickListener(template, card, bitmap))
            container.addView(card, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { setMargins(8, 8, 8, 8) })
        }
    }
}
