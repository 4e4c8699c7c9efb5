/*
 * Drives a view's layout height (choice 0) or width (choice 1) from an animator's Int value. For
 * any other choice it sets alpha on holder.d from a Float value.
 */
package app.garviria.listeners

import android.animation.ValueAnimator
import android.view.View

class AnimationUpdateListener(private val choice: Int, private val outerView: Any) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (choice) {
            0 -> {
                val view = outerView as View
                // The cast throws ClassCastException unless the animator produces Int values, such
                // as one built with ValueAnimator.ofInt.
                val value = animation.animatedValue as Int
                view.layoutParams.height = value
                // Changing layoutParams alone does not start a new measure and layout pass, so
                // requestLayout is needed for the size to show.
                view.requestLayout()
            }

            1 -> {
                val view = outerView as View
                val value = animation.animatedValue as Int
                view.layoutParams.width = value
                view.requestLayout()
            }

            else -> {
                val holder = outerView as s9.k_2
                val value = animation.animatedValue as Float
                holder.d.alpha = value


            }
        }
    }
}
