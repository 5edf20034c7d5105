/*
 * Callbacks of the setup wizard. CompleteCallback saves the result in three chained steps, each
 * started from the previous step's success listener: it adds the method, caches it with its new
 * id, then updates the patient with the answers and reloads the patient before opening home.
 */
package net.syveno.flamy.vm

import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind
import java.util.Calendar
import java.util.Date
import net.syveno.flamy.BR
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.model.Method
import net.syveno.flamy.data.model.MethodData
import net.syveno.flamy.data.model.MethodTemplate
import net.syveno.flamy.data.model.Patient
import net.syveno.flamy.util.DateHelper
import net.syveno.flamy.vm.page.PageItem

/** Each setup page is bound to its own layout. */
object PageBindings : OnItemBind<PageItem> {
    override fun onItemBind(itemBinding: ItemBinding<*>, position: Int, item: PageItem) {
        itemBinding.set(BR.item, item.layout)
    }
}

class PageCallback(private val vm: SetupViewModel) : Runnable {
    override fun run() = vm.goNext()
}

/** A user who logged into an account that has finished its setup goes straight home. */
class SignUpCallback(private val vm: SetupViewModel) : (Patient?) -> Unit {
    override fun invoke(patient: Patient?) {
        vm.loading.set(false)
        if (patient?.quitTime != null) vm.navigateToMain()
    }
}

/** Stores the chosen method and the wizard's answers on the patient, then opens the home screen. */
class CompleteCallback(private val vm: SetupViewModel, private val template: MethodTemplate) : Runnable {
    override fun run() {
        val quit = vm.quitDateVm.quit.time
        // Only the slow-down method gets a third argument, today's date passed through
        // DateHelper.normalize; every other method passes null.
        val method = Method(template.id, quit, if (template.id == MethodData.METHOD_SLOW_DOWN) DateHelper.normalize(Date()) else null)
        // The birth date is derived from the age answer: an age of 30 gives today's date minus 30
        // years.
        val birthDate = Calendar.getInstance().apply { add(Calendar.YEAR, -vm.ageViewModel.value) }.time
        AppRepository.methods.add(method).addOnSuccessListener { reference ->
            method.id = reference.id
            // The id returned by the add is set before caching, so the cached method carries its
            // document id.
            AppRepository.addMethodCache(method)
            // quitTryCount becomes one more than the cached patient's count, or 1 when no patient
            // is cached.
            val answers = mutableMapOf<String, Any>(
                    "quitTime" to quit,
                    "cigarettesSmokedPerDay" to vm.cigarettesCountVm.value,
                    "cigarettesProBox" to vm.cigarettesPerBoxVm.value,
                    "boxPrize" to vm.pricePerBoxVm.price,
                    "smokingYears" to vm.howLongVm.value,
                    "birthDate" to birthDate,
                    "quitTryCount" to (AppRepository.patient?.quitTryCount ?: 0) + 1,
                    "anyProgramIsRunning" to true)
            // motive is written only when the planning page was among this run's pages.
            if (vm.planingVm in vm.pages) answers["motive"] = vm.planingVm.selectedMotives()
            AppRepository.patientDocument().update(answers).addOnSuccessListener { AppRepository.loadPatient { vm.navigateToMain() } }
        }
    }
}
