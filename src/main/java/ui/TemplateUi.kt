package ui

import android.graphics.Bitmap
import android.widget.LinearLayout
import render.TemplateRenderer
import templates.ImageSettings

/** The template selector's name for the templates tab's renderer: each card shows the clip on the template's colour, titled by its size and marked PRO when the size is. */
object TemplateUi {
    fun addTemplates(row: LinearLayout, templates: List<Triple<String, ImageSettings, Boolean>>, bitmap: Bitmap?) =
        TemplateRenderer.render(row, templates.map { (colour, size, _) -> Triple("${size.width}x${size.height}", colour to size, size.proOnly) }, bitmap)
}
