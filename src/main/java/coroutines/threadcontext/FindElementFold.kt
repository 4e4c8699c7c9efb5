/*
 * Keeps the first ThreadContextElement met while folding a context and ignores any elements that
 * come after it.
 */
package coroutines.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal class FindElementFold : (Any?, CoroutineContext.Element) -> Any? {
	override fun invoke(firstThreadElement: Any?, element: CoroutineContext.Element): Any? {
		return firstThreadElement as ThreadContextElement<*>? ?: element as? ThreadContextElement<*>
	}
}
