package app.garviria

import j3.d2_2
import j3.y1_2

/**
 * The same submission steps appear in ClipsRefreshCollector; change both together.
 */
class ClipsUpdateCollector(private val fragment: MainActivity.SignInFragment) {
	suspend fun invoke(collector: y1_2) {
		val adapter = fragment.clipAdapter
		// Hands the new paging data to the adapter's differ
		adapter.b.g.incrementAndGet()
		adapter.b.f.g.a(0, d2_2(adapter.b.f, collector, null))
	}
}
