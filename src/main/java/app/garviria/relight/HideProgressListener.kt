/*
 * Animator listener that removes the activity's progress overlay from layout by setting it GONE
 * when an animation ends, ignoring every other callback.
 */
package app.garviria.relight

import android.animation.Animator
import android.view.View

class HideProgressListener(private val activity: RelightActivity):Animator.AnimatorListener{
	override fun onAnimationStart(animator: Animator) {}

	override fun onAnimationEnd(animator: Animator) {
		activity.binding.progress.visibility = View.GONE
	}

	override fun onAnimationCancel(animator: Animator) {}

	override fun onAnimationRepeat(animator: Animator) {}
	}
