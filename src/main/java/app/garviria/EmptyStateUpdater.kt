package app.garviria

import android.view.View
import j3.n0_2
import j3.w_2
import q4.a_2

class EmptyStateUpdater(private val view: View, private val fragment: MainActivity.SignInFragment) : (w_2) -> Unit {
	override operator fun invoke(loadState: w_2) {
		val user = a_2.b0().f
		// A null user means the empty view always stays hidden.
		val isOwner = user != null && !user.P()
		// The view must contain R.id.empty_clips, or setting visibility throws.
		val emptyClips = view.findViewById<View>(R.id.empty_clips)
		// Shown only once loading has finished with no clips for a signed-in user
		val emptySchedule = loadState.d.a is n0_2.c_2 && loadState.c.a &&
			fragment.clipAdapter.itemCount < 1 && isOwner
		emptyClips.visibility = if (emptySchedule) View.VISIBLE else View.GONE
	}
}
