package app.immutable.trie

import ownership.Owner

class TrieNode<K, V>(
    var nodeBitmap: Int,
    var dataBitmap: Int,
    var buffer: Array<Any?>,
    @Suppress("UNUSED_PARAMETER") ownedBy: Owner?,
) {

    /**
     * Given a bit as an index in bitmap, returns the index of that bit in the buffer.
     */
    fun bitIndex(bit: Int): Int = Integer.bitCount((bit - 1).and(nodeBitmap)) * 2

    fun containsBit(bit: Int) = bit.and(nodeBitmap) != 0

    fun getNode(index: Int): TrieNode<K, V> {
        @Suppress("UNCHECKED_CAST")
        return buffer[index] as TrieNode<K, V>
    }

    fun nodeIndexOfBit(bit: Int): Int = buffer.size - 1 - Integer.bitCount((bit - 1).and(dataBitmap))

    companion object {
        val EMPTY = TrieNode<Any?, Any?>(0, 0, emptyArray(), null)
    }
}
