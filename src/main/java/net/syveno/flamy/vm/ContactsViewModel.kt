/*
 * Shows patients as a list of contact rows. Each ContactItem is bound to the item_contact layout
 * with this view model as the row listener, so row clicks arrive at onContactClick. On first
 * attach, the repository's patients are wrapped in ContactItem rows and appended; a null result
 * adds nothing.
 */
package net.syveno.flamy.vm

import android.databinding.ObservableArrayList
import android.databinding.ObservableField
import ch.zallavan.mvvm.MvvmViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.binding.handler.ContactHandler
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.model.Patient
import net.syveno.flamy.vm.item.ContactItem

class ContactsViewModel : MvvmViewModel(), ContactHandler {
    val itemBinding: ItemBinding<ContactItem>? = ItemBinding.of<ContactItem>(BR.item, R.layout.item_contact)?.bindExtra(BR.listener, this)
    val items: ObservableArrayList<ContactItem> = ObservableArrayList()
    val patients = ObservableField<Patient>()

    override fun onContactClick(contact: ContactItem) {
    }

    override fun onFirstAttach(firstAttach: Boolean) {
        super.onFirstAttach(firstAttach)
        AppRepository.loadPatients(callback = { patients ->
            patients?.forEach {
                // Rows are appended to the existing list, not replacing it.
                items.add(ContactItem(it))
            }
        })
    }
}
