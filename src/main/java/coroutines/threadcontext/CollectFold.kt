package coroutines.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Updates each [ThreadContextElement] for the state's context and stores it with the value it replaced.
 */
internal class CollectFold : (ThreadState, CoroutineContext.Element) -> ThreadState {
	override fun invoke(state: ThreadState, element: CoroutineContext.Element): ThreadState {
		if (element !is ThreadContextElement<*>) return state
		// The returned value is kept so restoreThreadContext can hand it back to this element.
		val oldValue = element.Y(state.context)
		val index = state.index
		state.values[index] = oldValue
		// Advancing once per element keeps elements and values aligned in fold order.
		state.index = index + 1
		@Suppress("UNCHECKED_CAST")
		state.elements[index] = element as ThreadContextElement<Any?>
		return state
	}
}
