/*
 * Turns given substrings of a TextView's text into underlined, blue, clickable links, each running
 * its own OnClickListener. Spans go onto a SpannableString copy of the text, which then replaces
 * the view's text, and LinkMovementMethod is installed so the spans receive taps.
 */
@file:JvmName("LinkSpanUtil")

package app.garviria.listeners

import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.garviria.R

fun linkify(textView: TextView, vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(textView.text)
    // Holds the start of the previous match, so each search begins one character past it. Links
    // must be passed in the order their text appears. For text "a or a" with two links "a", the
    // first search from 0 finds 0 and the second, from 1, finds 5.
    var currPosition = -1
    run {
        fun1@ for (link in links) {
            val span = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = textView.resources.getColor(R.color.blue_base)
                    ds.isUnderlineText = true
                }
                override fun onClick(widget: View) {
                    //Remove selection highlight on text
                    Selection.setSelection((widget as TextView).text as Spannable, 0)
                    widget.invalidate()
                    link.second.onClick(widget)
                }
            }
            // Searches the view's current text, which matches the copy that receives the span, so
            // the offsets are the same in both.
            currPosition = textView.text.toString().indexOf(link.first, ++currPosition)
            spannableString.setSpan(span, currPosition, currPosition + (link.first.length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,)
        }
    }
    textView.movementMethod = LinkMovementMethod.getInstance()
    textView.setText(spannableString, TextView.BufferType.SPANNABLE)
}
