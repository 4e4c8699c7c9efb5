package coroutines.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal class CountFold : (Any?, CoroutineContext.Element) -> Any? {
	override fun invoke(countOrElement: Any?, element: CoroutineContext.Element): Any? {
		// Other elements pass the accumulator through unchanged.
		if (element !is ThreadContextElement<*>) return countOrElement
		// a lone element is kept as is; a further one turns it into a count
		val count = countOrElement as? Int ?: 1
		// Example: 0 then A gives A; A then B gives 2; then C gives 3.
		return if (count == 0) element else count + 1
	}
}
