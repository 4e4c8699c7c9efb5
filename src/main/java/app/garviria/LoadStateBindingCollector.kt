/*
 * Mirrors one load state onto the fragment's indicators: the swipe spinner and top progress bar
 * follow d.b, and the bottom bar follows d.c.
 */
package app.garviria

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import j3.n0_2
import j3.w_2

class LoadStateBindingCollector(private val fragment: MainActivity.SignInFragment) {
	suspend fun invoke(loadState: w_2) {
		val viewBinding = fragment.binding
		val swipeRefreshLayout = viewBinding.containerView as SwipeRefreshLayout
		// Only an n0_2.b_2 state turns an indicator on, and any other state hides it.
		swipeRefreshLayout.isRefreshing = loadState.d.b is n0_2.b_2
		val progressIndicator = viewBinding.prependProgress as LinearProgressIndicator
		progressIndicator.visibility = if (loadState.d.b is n0_2.b_2) View.VISIBLE else View.GONE
        // The append bar is set separately from the other two, so both bars can show at once.
        val linearProgressIndicator = viewBinding.appendProgress as LinearProgressIndicator
        linearProgressIndicator.visibility = if (loadState.d.c is n0_2.b_2) View.VISIBLE else View.GONE
	}
}
