package listeners

import android.animation.ValueAnimator
import app.garviria.cleanup.CleanupImageView

/** Pulses the cleanup brush: each animated colour becomes the stroke's colour (kind 0, the only one). */
class ColorUpdateListener(private val view: CleanupImageView, kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.drawPaint.color = animation.animatedValue as Int
        view.invalidate()
    }
}
