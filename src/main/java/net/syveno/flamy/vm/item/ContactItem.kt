package net.syveno.flamy.vm.item

import android.databinding.BaseObservable
import net.syveno.flamy.data.model.Patient

/** One patient of the contact list. */
class ContactItem(val patient: Patient) : BaseObservable()
