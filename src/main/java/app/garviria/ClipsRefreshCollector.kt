package app.garviria

import j3.d2_2
import j3.y1_2

/**
 * The same steps appear in ClipsUpdateCollector; change both together.
 */
class ClipsRefreshCollector(private val fragment: MainActivity.SignInFragment) {
	suspend fun invoke(it: y1_2) {
		// Hands the new paging data to the adapter's differ
		fragment.clipAdapter.b.g.incrementAndGet()
        fragment.clipAdapter.b.f.g.a(0, d2_2(fragment.clipAdapter.b.f, it, null))
	}
}
