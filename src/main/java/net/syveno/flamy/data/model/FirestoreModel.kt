/*
 * Maps Firestore query results and single documents onto model classes and copies each document id
 * into the object's `id`. The list helper delegates per document to the query overload, and both
 * overloads set `id` only after deserialization, so the document id replaces any `id` value in the
 * stored data.
 */
package net.syveno.flamy.data.model

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QueryDocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot

interface FirestoreModel {
    var id: String
}

// Deserializes every document of the query and attaches its document id
inline fun <reified T : FirestoreModel> toObjectsWithId(snapshots: QuerySnapshot): ArrayList<T> {
    val objects = ArrayList<T>()
    if (snapshots.isEmpty) return objects
    for (snapshot in snapshots) {
        val obj: T = toObjectWithId(snapshot)
        objects.add(obj)
    }
    return objects

}

/**
 * Query snapshot documents always exist, so `toObject` here returns a non-null value without a
 * check.
 */
inline fun <reified T : FirestoreModel> toObjectWithId(snapshot: QueryDocumentSnapshot): T {
    var obj: T = snapshot.toObject(T::class.java)
    obj.id = snapshot.id
    return obj
}

inline fun <reified T : FirestoreModel> toObjectWithId(snapshot: DocumentSnapshot): T {
    // `DocumentSnapshot.toObject` returns null for a missing document, so `!!` throws a
    // NullPointerException in that case.
    var obj: T = snapshot.toObject(T::class.java)!!
    obj.id = snapshot.id
    return obj
}
