package net.syveno.flamy.data

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.databinding.ObservableArrayList
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import net.syveno.flamy.data.model.Craving
import net.syveno.flamy.data.model.toObjectsWithId
import net.syveno.flamy.vm.item.CravingItem

/**
 * The signed-in user's cravings, newest first, kept current by a listener on their collection; each
 * change is announced through [getObservableListUpdate].
 */
object CravingManager {
    private val items = ObservableArrayList<CravingItem>()
    private val located = ObservableArrayList<CravingItem>()
    private val update = MutableLiveData<Boolean>()
    private var listening: ListenerRegistration? = null
    private var uid: String? = null

    /**
     * Reading the list starts or switches the listener for the current user.
     */
    val cravings: ObservableArrayList<CravingItem>
        get() = items.also { listen() }

    fun getObservableListUpdate(): LiveData<Boolean> = update.also { listen() }

    /**
     * Goes through cravings, so it also starts the listener.
     */
    fun hasLocations() = cravings.any { it.craving.location != null }

    /** The cravings that have a location, newest first. */
    fun getLastCraving(): ObservableArrayList<CravingItem> = located.also { listen() }

    /** Starts listening for the user signed in now; a new user replaces the old listener. */
    private fun listen() {
        val user = AppRepository.auth.uid
        // Same user, or still signed out: the running listener is kept.
        if (user == uid) return
        listening?.remove()
        uid = user
        // Cleared at once so the previous user's cravings do not show for the new user.
        items.clear()
        located.clear()
        // Signed out: the lists stay empty and no listener runs.
        if (user == null) return
        // A null snapshot, as on an error, leaves both lists as they are.
        listening = AppRepository.cravingCollection.orderBy("dt", Query.Direction.DESCENDING).addSnapshotListener { snapshot, _ ->
            val list = toObjectsWithId<Craving>(snapshot ?: return@addSnapshotListener).map { CravingItem(it) }
            // Each snapshot holds the whole query result, so both lists are rebuilt rather than
            // patched.
            items.clear()
            items.addAll(list)
            located.clear()
            located.addAll(list.filter { it.craving.location != null })
            // The value is always true. Observers only learn that something changed.
            update.value = true
        }
    }
}
