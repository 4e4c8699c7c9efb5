package coroutines.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Symbol returned in place of a saved state when a context holds no thread context elements.
 */
internal val noThreadElements = Symbol("NO_THREAD_ELEMENTS")

/** Fold that yields the only [ThreadContextElement] of a context, or their count when there are none or several. */
private val countFold: (Any?, CoroutineContext.Element) -> Any? = CountFold()

/** Fold that locates the first [ThreadContextElement] in a composite coroutine context. */
private val findElementFold: (Any?, CoroutineContext.Element) -> Any? = FindElementFold()

/** Fold that updates every [ThreadContextElement] and records it with its previous value in a [ThreadState]. */
private val collectFold: (ThreadState, CoroutineContext.Element) -> ThreadState = CollectFold()

/**
 * Restores thread-local values previously saved by [updateThreadContext].
 * @param context the coroutine context whose thread elements should be restored
 * @param oldState state returned from [updateThreadContext], or [noThreadElements] if there was nothing to save
 */
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any) {
    // Nothing was saved, so there is nothing to put back.
    if (oldState === noThreadElements) return
    if (oldState is ThreadState) {
        // restore in reverse order of the update
        for (i in oldState.elements.size - 1 downTo 0) {
            // Slot i pairs an element with the value saved when CollectFold visited it, so element
            // and value always match.
            oldState.elements[i]!!.g0(oldState.values[i])
        }
    } else {
        // Any other state came from a lone element, so the first thread element found in the
        // context is that element.
        @Suppress("UNCHECKED_CAST")
        val threadElement = context.fold(null, findElementFold) as ThreadContextElement<Any?>
        threadElement.g0(oldState)
    }
}

/**
 * Finds the thread context elements of [context].
 * @param context the coroutine context to inspect
 * @return the only thread context element, or the number of them when there are none or several
 */
internal fun prepareThreadContext(context: CoroutineContext): Any {
    // Starting at 0, none leaves 0, one leaves the element itself, and three leave the count 3.
    val oldState = context.fold(0, countFold)
    // Never null, since the fold starts from 0 and CountFold returns its input, an element or an
    // Int.
    return oldState!!
}

/**
 * Updates the thread-local values of the thread context elements in [context],
 * returning the previous values that were overwritten.
 * @param context the coroutine context containing thread elements
 * @param oldState result of a prior call to [prepareThreadContext], or `null` to compute it here
 * @return saved state of the thread-local values that were replaced
 */
@Suppress("UNCHECKED_CAST")
internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any {
    // A non-null oldState is taken as an earlier prepare result and not recomputed.
    val countOrElement = oldState ?: prepareThreadContext(context)
    return when {
        countOrElement === 0 -> noThreadElements
        // Two or more elements are each recorded in a ThreadState for reverse restoration.
        countOrElement is Int -> context.fold(ThreadState(context, countOrElement), collectFold)
        else -> (countOrElement as ThreadContextElement<Any?>).Y(context)
    }
}
