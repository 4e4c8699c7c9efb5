/*
 * Walks a TrieNode tree depth-first and yields one value per entry, keeping one NodeCursor per
 * depth in nodes. Each cursor treats the first dataSize slots of its buffer as entries and the
 * slots after them as child nodes. findNextLeaf descends into children until some cursor has
 * entries left, and advance climbs back up when a subtree runs out. nodeIndex is the depth that
 * next() reads from, and hasNextEntry turns false once the climb passes the root.
 */
package app.immutable.trie

import java.util.NoSuchElementException

abstract class TrieNodeBaseIterator<K, V, T>(
    node: TrieNode<K, V>,
    val nodes: Array<NodeCursor<K, V, T>>,
) : Iterator<T> {

    var hasNextEntry = true
    var nodeIndex: Int = 0

    init {
        val rootCursor = nodes[0]
        rootCursor.buffer = node.buffer
        // Entry slots come in pairs, so a root whose nodeBitmap has 3 set bits gets dataSize 6,
        // and its children start at slot 6.
        rootCursor.dataSize = Integer.bitCount(node.nodeBitmap) * 2
        rootCursor.index = 0
        nodeIndex = 0
        // Calling advance here makes hasNext correct before the first next(). An empty root goes
        // straight to hasNextEntry = false.
        advance()
    }

    fun advance() {
        var currentIndex = nodeIndex
        val currentCursor = nodes[currentIndex]
        if (currentCursor.index < currentCursor.dataSize) {
            return
        }
        while (currentIndex > -1) {
            var nextIndex: Int = findNextLeaf(currentIndex)
            // A child whose subtree yielded nothing is skipped by stepping past it and searching
            // once more.
            if (nextIndex == -1 && nodes[currentIndex].index < nodes[currentIndex].buffer.size) {
                nodes[currentIndex].index++
                nextIndex = findNextLeaf(currentIndex)
            }
            if (nextIndex != -1) {
                nodeIndex = nextIndex
                return
            } else {
                if (currentIndex > 0) {
                    // The parent is stepped past this child before the cursor is reset, so the
                    // finished child is not entered again.
                    nodes[currentIndex - 1].index++
                }
                val emptyCursor = nodes[currentIndex]
                emptyCursor.buffer = TrieNode.EMPTY.buffer
                emptyCursor.dataSize = 0
                emptyCursor.index = 0
                currentIndex--
            }
        }
        hasNextEntry = false
    }

    fun findNextLeaf(index: Int): Int {
        val cursor = nodes[index]
        // Current node still has key-value entries?
        if (cursor.index < cursor.dataSize) {
            return index
        }

        // Are there more elements in the buffer but not leaves?
        if (cursor.index < cursor.buffer.size) {
            // Move to the next node.
            @Suppress("UNCHECKED_CAST")
            var nextBlock = cursor.buffer[cursor.index] as TrieNode<K, V>
            val nextCursor = nodes[index + 1]
            if (index == 6) {
                // If we reach the bottom we no longer need to split the node into children and leaves.
                nextCursor.buffer = nextBlock.buffer
                // At depth index 6 the child's whole buffer counts as entries, so a cursor at
                // index 7 never descends. Trees that deep need at least 8 cursors in nodes.
                nextCursor.dataSize = nextBlock.buffer.size
            } else {
                nextCursor.buffer = nextBlock.buffer
                nextCursor.dataSize = Integer.bitCount(nextBlock.nodeBitmap) * 2
            }
            nextCursor.index = 0
            return findNextLeaf(index + 1)
        }
        return -1
    }

    final override fun hasNext(): Boolean = hasNextEntry

    override fun next(): T {
        if (hasNextEntry.not()) {
            throw NoSuchElementException()
        }
        val value = nodes[nodeIndex].next()
        advance()
        return value
    }
}
