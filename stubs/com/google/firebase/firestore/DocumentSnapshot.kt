// Stand-in for Cloud Firestore's document and query results, read from the in-memory store.
package com.google.firebase.firestore

class DocumentSnapshot internal constructor(private val path: String, val data: Map<String, Any?>?) {
    val id: String get() = path.substringAfterLast('/')

    /**
     * Reads a dotted field name as one literal key, whereas Firestore follows the dots into nested
     * maps.
     */
    fun getString(field: String) = data?.get(field) as String?

    override fun equals(other: Any?) = other is DocumentSnapshot && other.path == path && other.data == data

    override fun hashCode() = path.hashCode()

    override fun toString() = "DocumentSnapshot{key=$path, data=$data}"
}

class QuerySnapshot internal constructor(private val query: Query, val documents: List<DocumentSnapshot>) : Iterable<DocumentSnapshot> {
    fun size() = documents.size

    override fun iterator() = documents.iterator()

    override fun equals(other: Any?) = other is QuerySnapshot && other.query == query && other.documents == documents

    override fun hashCode() = documents.hashCode()
}
