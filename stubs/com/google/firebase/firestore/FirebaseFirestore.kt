// Stand-in for Cloud Firestore: documents kept in memory in this process; snapshot listeners told of each change on the main thread.
package com.google.firebase.firestore

class FirebaseFirestore private constructor() {
    /** Document path ("clips/abc", "users/u/devices/d") to its fields. */
    internal val documents = linkedMapOf<String, Map<String, Any?>>()
    private val watchers = mutableListOf<() -> Unit>()

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath.trim('/'))

    /**
     * Writes change only this process's memory and are gone when it ends, whereas Firestore keeps
     * documents on its servers.
     */
    internal fun write(path: String, data: Map<String, Any?>?) {
        val toTell = synchronized(this) {
            if (data == null) documents.remove(path) else documents[path] = LinkedHashMap(data)
            watchers.toList()
        }
        toTell.forEach { it() }
    }

    internal fun watch(watcher: () -> Unit): ListenerRegistration {
        synchronized(this) { watchers += watcher }
        watcher()
        return ListenerRegistration { synchronized(this) { watchers -= watcher } }
    }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

fun interface EventListener<in T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        @JvmStatic
        fun merge() = SetOptions(true)
    }
}

class FirebaseFirestoreException(message: String) : com.google.firebase.FirebaseException(message)
