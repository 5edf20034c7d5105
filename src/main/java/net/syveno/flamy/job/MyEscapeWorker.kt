package net.syveno.flamy.job

import net.syveno.flamy.data.AppRepository

/** The home screen's entry to the escape reminders: schedules them for the active method. */
object MyEscapeWorker {
    /**
     * Nothing is scheduled while no method is active.
     */
    fun schedule() = AppRepository.activeMethod().get()?.let { EscapeWorker.scheduleEscapeCheck(it) }
}
