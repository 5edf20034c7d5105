/*
 * Lists the entries of MethodData.methods as selectable items and opens setup for the chosen one.
 * The item at key 1 is locked behind the tips unlock both when built and when Next is pressed.
 */
package net.syveno.flamy.vm

import android.content.Intent
import android.databinding.ObservableArrayList
import ch.zallavan.mvvm.MvvmViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.billing.Billing
import net.syveno.flamy.view.listener.ProgramItemListener
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.model.MethodData
import net.syveno.flamy.ui.activity.GetProActivity
import net.syveno.flamy.ui.activity.SetupActivity
import net.syveno.flamy.vm.item.ProgramItemViewModel
import lib.log.ext.logInfo

class SelectMethodViewModel : MvvmViewModel() {

    var selectedItem: ProgramItemViewModel? = null
    val items = ObservableArrayList<ProgramItemViewModel>()
    val itemBinding: ItemBinding<ProgramItemViewModel> =
        ItemBinding.of<ProgramItemViewModel>(BR.item, R.layout.item_select_program)!!
    private val itemListener: ProgramItemListener = ProgramItemSelectListener(this)

    init {
        val tipsUnlocked = Billing.isTipsUnlocked()
        for ((key, value) in MethodData.methods) {
            // The third argument is true only for key 1 while tips are locked.
            items.add(ProgramItemViewModel(value, itemListener, (key == 1 && !tipsUnlocked)))
        }
    }

    override fun onResume() {
        super.onResume()

        val user = AppRepository.patient
        // A patient who already has a quit time leaves this screen on each resume.
        if (user?.quitTime != null) {
            activity?.finish()
        }
    }

    fun onNextClicked() {
        // With nothing chosen, the first item is selected and nothing opens; a second press
        // proceeds.
        if (selectedItem == null) {
            selectedItem = items[0]
            return
        }

        val itemPosition = items.indexOf(selectedItem!!)
        // Without the tips unlock, position 1 opens the pro screen instead.
        if (itemPosition == 1 && !Billing.isTipsUnlocked()) {
            logInfo("user have not unlocked pro features")
            activity!!.startActivity(Intent(activity, GetProActivity::class.java))
            return
        }

        // The list position, which follows the iteration order of MethodData.methods, is passed as
        // the method extra.
        activity!!.startActivity(
            Intent(activity, SetupActivity::class.java)
                .putExtra("method", itemPosition)
                .addFlags(0)
        )
        activity!!.finish()
    }
}
