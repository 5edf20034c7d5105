package net.syveno.flamy.vm.item

import android.databinding.BaseObservable

import net.syveno.flamy.data.model.Challenge
import net.syveno.flamy.data.model.Profile

/**
 * Copies a challenge's players, labels and state into plain fields once at construction; later
 * changes to challenge are not reflected and nothing notifies observers. The three state flags
 * compare the same state, so at most one is true.
 */
class ChallengeItem(val challenge: Challenge) : BaseObservable() {
    var player1: Profile? = challenge.challenger
    var player2: Profile? = challenge.acceptor
    var dateField = challenge.dateString
    var stateString = challenge.stateLabel
    var lost: Boolean = challenge.state == Challenge.STATE_LOST
    var won: Boolean = challenge.state == Challenge.STATE_WON
    var drawn: Boolean = challenge.state == Challenge.STATE_DRAWN
    var playerName1: String? = player1?.nick
    var playerName2: String = player2?.nick ?: ""
    var message: String? = challenge.message
    var currentProgressDay: Int = challenge.daysSuccessLeftForProgress
    var endless: Boolean = challenge.endless
}
