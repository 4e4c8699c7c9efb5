package ui

import android.graphics.Bitmap
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.garviria.listeners.TemplateClickListener
import templates.ImageSettings

/** Fills a template row with one card per template: the clip on the template's colour, and its size. */
object TemplateUi {
    fun addTemplates(row: LinearLayout, templates: List<Triple<String, ImageSettings, Boolean>>, bitmap: Bitmap?) {
        row.removeAllViews()
        val size = (120 * row.resources.displayMetrics.density).toInt()
        for (template in templates) {
            val card = LinearLayout(row.context).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(Color.parseColor(template.first))
            }
            card.addView(ImageView(row.context).apply { setImageBitmap(bitmap) }, ViewGroup.LayoutParams(size, size))
            card.addView(TextView(row.context).apply { text = "${template.second.width}x${template.second.height}" })
            card.setOnClickListener(TemplateClickListener(Pair(template.first, template.second), card, bitmap))
            row.addView(card)
        }
    }
}
