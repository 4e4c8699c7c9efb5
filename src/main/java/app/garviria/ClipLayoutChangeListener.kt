/*
 * Applies a non-negative clip padding to a drawable on the view's next layout, then passes the
 * drawable with the activity's anchor image to c_2.a.
 */
package app.garviria

import android.view.View
import android.widget.ImageView
import kotlin.math.max
import s8.a_2
import s8.c_2

class ClipLayoutChangeListener(
	private val drawable: a_2,
	private val value: Int,
	private val activity: MainActivity
) : View.OnLayoutChangeListener {
	override fun onLayoutChange(
		view: View,
		left: Int,
		top: Int,
		right: Int,
		bottom: Int,
		oldLeft: Int,
		oldTop: Int,
		oldRight: Int,
		oldBottom: Int
	) {
		// Unregistering first makes this run only once for each registration.
		view.removeOnLayoutChangeListener(this)
		// Negative values are clamped to zero
		val clipVerticalPadding = max(0, value)
		// An unchanged value skips the update and redraw, but c_2.a below still runs.
		if (drawable.x.b.x != clipVerticalPadding) {
			drawable.x.a.x = clipVerticalPadding
			drawable.x.b.x = clipVerticalPadding
			drawable.v.d = true
			drawable.g()
			drawable.invalidateSelf()
		}
		c_2.a(drawable, activity.binding.anchorImage as ImageView)
	}
}
