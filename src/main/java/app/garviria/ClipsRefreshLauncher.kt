/*
 * Passes the view model's clips to b_2.w, with ClipsRefreshCollector's invoke as the callback.
 */
package app.garviria

import k6.b_2

class ClipsRefreshLauncher(private val fragment: MainActivity.SignInFragment) {
	suspend fun invoke() {
    b_2.w(fragment.viewModel.clips, ClipsRefreshCollector(fragment)::invoke)
	}
}
