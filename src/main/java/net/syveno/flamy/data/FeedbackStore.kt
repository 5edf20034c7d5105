package net.syveno.flamy.data

import net.syveno.flamy.App
import net.syveno.flamy.data.model.Feedback

/**
 * Keeps the user's feedback and what the user last answered to the rating prompt.
 */
object FeedbackStore {
    enum class Action { TRY_LATER, LATER, DONE }

    fun save(feedback: Feedback) {
        // add gives each feedback a newly generated id, so earlier entries are not overwritten.
        AppRepository.patientDocument().collection("feedback").add(feedback)
    }

    /** Remembers the answer and when it was given, so the prompt knows whether to ask again. */
    fun record(action: Action) {
        // apply writes in the background. The time is stored in epoch milliseconds.
        App.preferences.edit().putString("rating_action", action.name).putLong("rating_action_time", System.currentTimeMillis()).apply()
    }
}
