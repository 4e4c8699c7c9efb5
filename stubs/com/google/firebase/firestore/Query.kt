// Stand-in for Cloud Firestore's queries and collections: equality filters, ordering, limit and a startAt / startAfter cursor, run over the in-memory store.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Date

open class Query internal constructor(internal val db: FirebaseFirestore, private val spec: Spec) {
    enum class Direction { ASCENDING, DESCENDING }

    internal data class Spec(
        val collection: String,
        val filters: List<Pair<String, Any?>> = emptyList(),
        val orders: List<Pair<String, Direction>> = emptyList(),
        val limit: Long? = null,
        val startAt: DocumentSnapshot? = null,
        val startAfter: Boolean = false,
    )

    fun whereEqualTo(field: String, value: Any?) = Query(db, spec.copy(filters = spec.filters + (field to value)))

    fun orderBy(field: String, direction: Direction) = Query(db, spec.copy(orders = spec.orders + (field to direction)))

    /**
     * The limit is not checked here: zero gives an empty result, and a negative one throws only
     * when the query runs. Firestore rejects any limit below one as soon as it is set.
     */
    fun limit(limit: Long) = Query(db, spec.copy(limit = limit))

    fun startAt(snapshot: DocumentSnapshot) = Query(db, spec.copy(startAt = snapshot))

    fun startAfter(snapshot: DocumentSnapshot) = Query(db, spec.copy(startAt = snapshot, startAfter = true))

    fun get(): Task<QuerySnapshot> = Tasks.forResult(results())

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration {
        var last: QuerySnapshot? = null
        return db.watch {
            val snapshot = results()
            val changed = synchronized(this) { (snapshot != last).also { last = snapshot } }
            if (changed) Handler(Looper.getMainLooper()).post { listener.onEvent(snapshot, null) }
        }
    }

    override fun equals(other: Any?) = other is Query && other.spec == spec

    override fun hashCode() = spec.hashCode()

    private fun results(): QuerySnapshot {
        val found = synchronized(db) {
            db.documents.filter { (path, data) ->
                path.substringBeforeLast('/') == spec.collection &&
                    spec.filters.all { (field, value) -> data.containsKey(field) && compare(data[field], value) == 0 } &&
                    spec.orders.all { data.containsKey(it.first) }
            }.map { (path, data) -> DocumentSnapshot(path, data) }
        }
        val order = Comparator<DocumentSnapshot> { a, b ->
            for ((field, direction) in spec.orders) {
                val c = compare(a.data!![field], b.data!![field])
                if (c != 0) return@Comparator if (direction == Direction.DESCENDING) -c else c
            }
            val c = a.id.compareTo(b.id)
            if (spec.orders.lastOrNull()?.second == Direction.DESCENDING) -c else c
        }
        val start = spec.startAt
        val sorted = found.sortedWith(order).filter { start == null || order.compare(it, start) >= (if (spec.startAfter) 1 else 0) }
        return QuerySnapshot(this, spec.limit?.let { sorted.take(it.toInt()) } ?: sorted)
    }

    /** Firestore's order across types: null, booleans, numbers, dates, strings, then the rest. */
    private fun compare(a: Any?, b: Any?): Int {
        fun rank(v: Any?) = when (v) { null -> 0; is Boolean -> 1; is Number -> 2; is Date -> 3; is String -> 4; else -> 5 }
        val r = rank(a).compareTo(rank(b))
        return when {
            r != 0 -> r
            a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
            // Lists, maps and other values without a rank fall to the toString comparison below,
            // not to Firestore's order for arrays, maps, bytes, references and geopoints.
            a is Comparable<*> && a.javaClass == b?.javaClass -> @Suppress("UNCHECKED_CAST") (a as Comparable<Any>).compareTo(b)
            else -> if (a == b) 0 else a.toString().compareTo(b.toString())
        }
    }
}

class CollectionReference internal constructor(db: FirebaseFirestore, private val path: String) : Query(db, Spec(path)) {
    fun document(): DocumentReference = document((1..20).map { ID_CHARS.random() }.joinToString(""))

    fun document(documentPath: String) = DocumentReference(db, "$path/${documentPath.trim('/')}")

    private companion object {
        const val ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    }
}
