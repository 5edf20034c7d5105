/*
 * Backs a form for recording one craving: an intensity, whether and how often the user smoked, a
 * date and time, an optional location, and three chip groups read from string arrays.
 * onViewModelCreated fills the chip lists and sets the time to now. onFirstAttach then switches to
 * edit mode if the intent carries a "craving" parcel and copies its values in, marking chips by
 * their stored positions. save turns the active chips back into position lists and either updates
 * the existing document or adds a new Craving, then finishes the activity. The chip lists must be
 * filled before bindCraving runs, because it indexes into them.
 */
package net.syveno.flamy.vm

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.databinding.ObservableArrayList
import android.databinding.ObservableField
import android.location.Location
import ch.zallavan.mvvm.MvvmViewModel
import ch.zallavan.mvvm.get
import ch.zallavan.mvvm.set
import com.google.android.gms.location.LocationServices
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import me.tatarka.bindingcollectionadapter2.ItemBinding
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.data.Analytics
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.model.Craving
import net.syveno.flamy.ui.layout.GridLayoutManager
import net.syveno.flamy.util.DateHelper
import net.syveno.flamy.util.ResourceUtils
import net.syveno.flamy.vm.item.ChipItem

class CravingViewModel : MvvmViewModel() {
    /**
     * Craving intensity, starting at 3.
     */
    val craving = ObservableField(3)
    val dateText = ObservableField<String>()

    val feelingsLayout = GridLayoutManager.createFixed()


    var location: Location? = null

    /**
     * The default callback just stores the location that fetchLocation delivers.
     */
    var locationCallback: ((Location) -> Unit)? = { location = it }
        private set

    private var smokeCount = 0

    /**
     * Chooses in save between updating the document named by cravingId and adding a new one.
     */
    private var editing = false

    /**
     * One calendar is shared by both pickers, the date text and save.
     */
    private val calendar: Calendar = Calendar.getInstance()


    val doingsLayout = GridLayoutManager.createFixed()
    val whoLayout = GridLayoutManager.createFixed()
    val feelings = ObservableArrayList<ChipItem>()
    val doings = ObservableArrayList<ChipItem>()
    val who = ObservableArrayList<ChipItem>()


    val smoked = ObservableField(false)
    val editingSmoked = ObservableField(false)

    /**
     * Every saved location carries this zoom value.
     */
    private val zoom = 14f
    /**
     * Text form of smokeCount; updateSmokeCount keeps the two in step.
     */
    val timeText = ObservableField(smokeCount.toString())


    private val feelingListener = FeelingChipListener()

    val feelingsBinding: ItemBinding<ChipItem> = ItemBinding.of<ChipItem>(BR.item, R.layout.item_chip)!!
            .bindExtra(BR.listener, feelingListener)!!

    private val doingListener = DoingChipListener()
    val doingsBinding: ItemBinding<ChipItem> = ItemBinding.of<ChipItem>(BR.item, R.layout.item_chip)!!
            .bindExtra(BR.listener, doingListener)!!

    /**
     * Each chip group gets its own listener object, bound as BR.listener on its rows.
     */
    private val whoListener = WhoChipListener(this)
    val whoBinding: ItemBinding<ChipItem> = ItemBinding.of<ChipItem>(BR.item, R.layout.item_chip)!!
            .bindExtra(BR.listener, whoListener)!!

    override fun onViewModelCreated() {
        setNow()


        // Chip order follows the string array order, and stored cravings refer to chips by these
        // positions.
        feelings.addAll(ResourceUtils.getStringArray(R.array.craving_feeling).map { ChipItem(it, false) })

        doings.addAll(ResourceUtils.getStringArray(R.array.craving_situation).map { ChipItem(it, false) })
        who.addAll(ResourceUtils.getStringArray(R.array.craving_dealing).map { ChipItem(it, false) })

    }

    fun bindCraving(c: Craving) {
        // Loading a stored time replaces the "now" label with the formatted date.
        calendar.time = c.dt
        updateDateText()

        // The count goes through updateSmokeCount, so a negative stored value shows as 0.
        updateSmokeCount(c.smokedCount)
        set(smoked, c.smoked)
        set(craving, c.craving)
        // Set only here, so it names a document only in edit mode. save and confirmDelete use it.
        cravingId = c.id

        val savedLocation = c.location

        // Only latitude and longitude are restored. The provider string is a fixed label.
        if (savedLocation != null) {
            val loc = Location("loc")
            loc.latitude = savedLocation.lat
            loc.longitude = savedLocation.lon
            this.location = loc
        }

        // Each stored index marks the chip at that position. An index past the end of the list
        // throws.
        for (feel in c.feeling) {
            this.feelings[feel].active =  true
        }
        for (feel in c.doing) {
            this.doings[feel].active =  true
        }
        for (feel in c.who) {
            this.who[feel].active =  true
        }

    }

    private fun updateDateText() {
        // Two-digit day, month and year, followed by 24-hour time, using the device locale.
        val pattern = SimpleDateFormat("dd.MM.yy HH:mm", Locale.getDefault())
        set(dateText, pattern.format(calendar.time))
    }

    /**
     * Only reached through onLocationPermission after the permission request has returned true.
     */
    @SuppressLint("MissingPermission")
    private fun fetchLocation() {
        // A failure is ignored, so location keeps its previous value.
        LocationServices.getFusedLocationProviderClient(activity!!).lastLocation.addOnSuccessListener { location ->
            if (locationCallback != null) locationCallback!!(location)
        }.addOnFailureListener { }
    }

    fun showDatePicker() {
        // Calendar months are zero-based, as are the dialog's months, so the value is passed
        // through unchanged. Picking a date then opens the time picker, so both parts are chosen
        // in one flow.
        DatePickerDialog(activity!!, { _, year, month, day ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, day)
            updateDateText()
            showTimePicker()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    fun setNow() {
            // The label reads "now" even though the calendar holds a concrete time, which save
            // writes.
            calendar.time = DateHelper.normalize(Date())
            set(dateText, ResourceUtils.getString(R.string.time_now))
    }

    fun showTimePicker() {
        TimePickerDialog(activity!!, { _, hourOfDay, minute ->
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
            calendar.set(Calendar.MINUTE, minute)
            updateDateText()
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true // 24 hour time mode
        ).show()
    }

    /**
     * Blocks a second save from a repeated tap. It is not cleared here, because save ends by
     * finishing the activity.
     */
    private val saving = ObservableField<Boolean>(false)
    fun save() {
        if (saving.get() == true) return
        saving.set(true)

        val loc = location
        val storedLocation: net.syveno.flamy.data.model.Location?
        if(loc == null) {
            storedLocation = null
        } else {
            storedLocation = net.syveno.flamy.data.model.Location(loc.latitude, loc.longitude, zoom)
        }

        // Active chips become their list positions. For example, active second and fourth feelings
        // give [1, 3].
        val feeling = feelings.asSequence().filter { s -> s.active }.map { s -> feelings.indexOf(s) }.toMutableList()
        val doing = doings.asSequence().filter { s -> s.active }.map { s -> doings.indexOf(s) }.toMutableList()
        val who = this.who.asSequence().filter { s -> s.active }.map { s -> this.who.indexOf(s) }.toMutableList()

        if (editing) {
            // An update with dotted keys changes the nested location fields individually. Without
            // a location, the whole field is set to null.
            AppRepository.cravingCollection.document(cravingId).update(mutableMapOf<String, Any?>(
                "craving" to get(craving)!!,
                "smoked" to get(smoked)!!,
                "smokedCount" to smokeCount,
                "dt" to calendar.time,
                "feeling" to feeling,
                "doing" to doing,
                "who" to who)
                    .also { if(storedLocation== null) it.put("location", null) else {
                        it.put("location.lat", storedLocation.lat)
                        it.put("location.lon", storedLocation.lon)
                        it.put("location.zoom", storedLocation.zoom)
                        it.put("location.address", storedLocation.address)
                    }}
            )
        } else {
            // The write is not awaited; the activity finishes right after.
            AppRepository.cravingCollection
                    .add(Craving(get(craving)!!, get(smoked)!!, smokeCount, calendar.time, storedLocation, feeling, doing, who))

            // This event is logged only for new cravings with a smoke count of 0.
            if (smokeCount == 0) Analytics.logCravingEvent(4)
        }

        activity?.finish()
    }

    fun confirmDelete() {
        val builder = AlertDialog.Builder( activity!!)
        builder.setIcon(R.drawable.ic_trash).setTitle(R.string.confirm_delete)
                .setNegativeButton(R.string.action_cancel) { dialog, _ -> dialog.dismiss() }.setPositiveButton(R.string.yes) { _, _ ->
                    AppRepository.cravingCollection.document(cravingId).delete()
                    activity?.finish()
                }.create()
        builder.show()
    }


    var cravingId: String = ""
        private set

    override fun onFirstAttach(firstAttach: Boolean) {
        super.onFirstAttach(firstAttach)

        // The presence of the parcel alone selects edit mode.
        if (activity!!.intent.hasExtra("craving")) {
            editing = true
            bindCraving(activity!!.intent.getParcelableExtra<Craving>("craving")!!)
        } else {
            editing = false
        }
    }

    fun onLocationPermission(granted: Boolean) {
        // Refusal clears any location, so save stores none.
        if (!granted) {
            location = null
            return
        }

        // Even when granted, the fine-location permission is requested through the helper, and the
        // location is fetched only if that result is true.
        permission.request(Manifest.permission.ACCESS_FINE_LOCATION) { result ->
            if (result) {
                fetchLocation()
            }
        }
    }


    fun decrementSmokeCount() {
        updateSmokeCount(smokeCount - 1)
    }

    fun incrementSmokeCount() {
        updateSmokeCount(smokeCount + 1)
    }

    fun updateSmokeCount(count: Int) {
        // Clamped at zero: decrementing from 0 gives max(0, -1) = 0.
        smokeCount = Math.max(0, count)
        timeText.set(smokeCount.toString())
    }
}
