package app.garviria

import k6.b_2

class LoadStateLauncher(private val fragment: MainActivity.SignInFragment) {
	suspend fun invoke() {
		// Passes the adapter's c to b_2.w, with LoadStateBindingCollector's invoke as the
		// callback.
		b_2.w(fragment.clipAdapter.c, LoadStateBindingCollector(fragment)::invoke)
	}
}
