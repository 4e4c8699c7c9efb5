// Stand-in for Cloud Firestore's document reference: set (or merge), delete and sub-collections over the in-memory store.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DocumentReference internal constructor(private val db: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String) = CollectionReference(db, "$path/${collectionPath.trim('/')}")

    fun set(data: Map<String, Any?>): Task<Void> = set(data, null)

    fun set(data: Map<String, Any?>, options: SetOptions?): Task<Void> {
        // Merge here replaces a nested map whole, whereas Firestore merges nested maps field by
        // field.
        val merged = if (options?.merge == true) synchronized(db) { db.documents[path].orEmpty() + data } else data
        db.write(path, merged)
        return Tasks.forResult(null)
    }

    fun delete(): Task<Void> {
        db.write(path, null)
        return Tasks.forResult(null)
    }
}
