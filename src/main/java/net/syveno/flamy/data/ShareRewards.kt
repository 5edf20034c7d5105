package net.syveno.flamy.data

import net.syveno.flamy.data.model.Achievement
import java.util.Date

/**
 * Counts the user's shares towards the achievement of their kind (Achievement.SHARE_TYPE for the
 * progress, Achievement.INVITE_TYPE for an invitation).
 */
object ShareRewards {

    /** Adds one share to the achievement of the given type. */
    fun add(type: Int) {
        // Shares made while signed out are not counted.
        if (AppRepository.auth.uid == null) return
        val document = AppRepository.achievements().document(type.toString())
        document.get().addOnSuccessListener {
            // A missing document starts at count 0 needing REQUIRED_SHARES, so the first share
            // stores count 1.
            val current = it.toObject(Achievement::class.java) ?: Achievement(type, 0, REQUIRED_SHARES)
            document.set(current.copy(count = current.count + 1, updateDate = Date()))
        }
    }

    private const val REQUIRED_SHARES = 5
}
