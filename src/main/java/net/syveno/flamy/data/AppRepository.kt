package net.syveno.flamy.data

import android.arch.lifecycle.MutableLiveData
import android.databinding.ObservableField
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.Filter
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.google.firebase.functions.FirebaseFunctions
import net.syveno.flamy.App
import net.syveno.flamy.data.model.Method
import net.syveno.flamy.data.model.Patient
import net.syveno.flamy.data.model.Saving
import net.syveno.flamy.data.model.isInSlowDownState
import net.syveno.flamy.data.model.isPreparing
import net.syveno.flamy.data.model.toObjectWithId
import net.syveno.flamy.data.model.toObjectsWithId
import net.syveno.flamy.data.sql.OfflineDB
import net.syveno.flamy.job.SavingWorker
import java.util.Date

/**
 * The signed-in user's data: the patient document with its methods, cravings, savings,
 * achievements and games, the challenges shared between users, and the session state that the home
 * screen follows. The primary method is the one last made primary, else the first of the
 * patient's methods.
 */
object AppRepository {

    /**
     * sync() derives the state. RESTART follows a canceled method, and NONE means no method was
     * found.
     */
    enum class SessionState { NONE, PREPARE, SLOW_DOWN, QUIT, RESTART }

    /**
     * These three services are looked up on every access, not cached here.
     */
    val auth: FirebaseAuth get() = FirebaseAuth.getInstance()
    val functions: FirebaseFunctions get() = FirebaseFunctions.getInstance()
    val analytics: FirebaseAnalytics get() = FirebaseAnalytics.getInstance(App.context)
    /**
     * The database is opened on first access and then kept for the process.
     */
    val database: OfflineDB by lazy { OfflineDB.build(App.context) }

    /** The patient as last loaded; changes to it are the caller's to write. */
    var patient: Patient? = null
        private set
    var state = SessionState.NONE
        private set
    private val method = ObservableField<Method>()
    private val patientData = MutableLiveData<Patient>()

    private val firestore get() = FirebaseFirestore.getInstance()
    /**
     * This throws when nobody is signed in. Check auth.uid first, as the load methods do.
     */
    fun patientDocument() = firestore.collection("patients").document(auth.uid!!)
    val methods get() = patientDocument().collection("methods")
    /**
     * This throws until a method has been loaded or cached.
     */
    val methodRef get() = methods.document(method.get()!!.id)
    val cravingCollection get() = patientDocument().collection("cravings")
    val savings get() = patientDocument().collection("savings")
    /**
     * Challenges live at the top level, not under a patient, since they involve two users.
     */
    val challengeCollection get() = firestore.collection("challenges")
    /** The signed-in user's challenges: those they made or accepted. */
    val userChallenges get() = challengeCollection.where(Filter.or(Filter.equalTo("challenger.id", auth.uid),
            Filter.equalTo("acceptor.id", auth.uid)))
    fun achievements() = patientDocument().collection("achievements")
    fun gameRef(name: String) = patientDocument().collection("games").document(name)
    fun rankingDocument(game: String) = patientDocument().collection("rankings").document(game)

    fun activeMethod() = method
    fun patientLiveData() = patientData
    /**
     * Sets the active method without reading it from Firestore.
     */
    fun addMethodCache(m: Method) = method.set(m)

    /** Reads the patient document; the callback gets null without a signed-in user or document. */
    fun loadPatient(source: Source = Source.DEFAULT, callback: (Patient?) -> Unit) {
        // With no user, the callback runs at once with null and no read is made.
        if (auth.uid == null) return callback(null)
        patientDocument().get(source).addOnSuccessListener {
            // A missing document clears the cached patient instead of keeping the old one.
            patient = if (it.exists()) toObjectWithId<Patient>(it) else null
            // setValue must run on the main thread, which is where Firestore delivers its
            // listeners by default.
            patientData.value = patient
            callback(patient)
        }
    }

    fun loadPatients(callback: (List<Patient>?) -> Unit) {
        firestore.collection("patients").get().addOnSuccessListener { callback(toObjectsWithId<Patient>(it)) }
    }

    /** Reads the primary method anew and keeps it as the active one. */
    fun loadMethod(source: Source = Source.DEFAULT, callback: (Method?) -> Unit) {
        if (auth.uid == null) return callback(null)
        methods.get(source).addOnSuccessListener {
            val all = it.map { document -> document.toObject(Method::class.java) }
            // The current primary is kept by id if it still exists. Otherwise the first document
            // in id order is used, or null when there are none.
            val primary = all.firstOrNull { m -> m.id == method.get()?.id } ?: all.firstOrNull()
            method.set(primary)
            callback(primary)
        }
    }

    /** Loads patient and primary method, then sets the session state from the method's dates. */
    fun sync(source: Source, done: (() -> Unit)? = null) = loadPatient(source) {
        // The method is read only after the patient, so both are current when the state is set.
        loadMethod(source) {
            // Order matters: a canceled method counts as RESTART even while preparing or slowing
            // down.
            state = when {
                it == null -> SessionState.NONE
                it.canceled -> SessionState.RESTART
                it.isPreparing() -> SessionState.PREPARE
                it.isInSlowDownState() -> SessionState.SLOW_DOWN
                else -> SessionState.QUIT
            }
            done?.invoke()
        }
    }

    /** Marks the active method canceled as of now; the callback says whether it was stored. */
    fun exitMethod(callback: (Boolean) -> Unit) {
        // With no active method, the callback gets false and nothing is written.
        val active = method.get() ?: return callback(false)
        val now = Date()
        methods.document(active.id).update(Method.IS_CANCELED, true, Method.CANCEL_DATE, now).addOnCompleteListener {
            // The local copy and the state change only after the write has succeeded.
            if (it.isSuccessful) {
                active.canceled = true
                active.cancelDate = now
                state = SessionState.RESTART
            }
            callback(it.isSuccessful)
        }
    }

    /** Stores the quit time and smoking figures on the patient, and the quit time on a running method. */
    fun saveSettings(quit: Date, pricePerBox: Double, cigarettesPerBox: Int, cigarettesPerDay: Int, callback: (Boolean) -> Unit) {
        val active = method.get()
        // A canceled method keeps its old quit date.
        if (active != null && !active.canceled) {
            active.quitDate = quit
            // This write is not awaited. The callback reports only the patient update.
            methods.document(active.id).update("quitDate", quit)
        }
        patientDocument().update("quitTime", quit, "boxPrize", pricePerBox, "cigarettesProBox", cigarettesPerBox,
                "cigarettesSmokedPerDay", cigarettesPerDay).addOnCompleteListener { task ->
            loadPatient { callback(task.isSuccessful) }
        }
    }

    /** Plans the reminders of the saving goals anew after one was added, changed or removed. */
    fun onSavingsChanged() = loadPatient { patient ->
        if (patient?.quitTime != null) {
            // Without a quit time no due date can be computed, so nothing is scheduled. Otherwise
            // every stored goal is read and planned with the reloaded patient.
            savings.get().addOnSuccessListener { SavingWorker.scheduleSavings(toObjectsWithId<Saving>(it), patient) }
        }
    }

    /** Keeps the device's messaging token on the patient, so the backend can reach this device. */
    fun updateFCMToken(token: String) = loadPatient { patient ->
        val tokens = patient?.fcmTokens ?: mutableListOf()
        // A token that is already listed is not added again. Without a patient, nothing is
        // written.
        if (patient != null && token !in tokens) patientDocument().update("fcmTokens", tokens + token)
    }
}
