/*
 * Snake game with a three-minute limit, whose reset runs the registered restart callback, clears
 * the counters and restarts the timer.
 */
package net.syveno.flamy.vm

import net.syveno.flamy.R

class GameSnakeViewModel : GamePlayAgainstTimer("Snake", R.drawable.ic_trophy, 3*60*1000) {
    private var onRestart: (() -> Unit)? = null

    fun setOnRestartListener(onRestart: () -> Unit) {
        this.onRestart = onRestart
    }

    override fun startGame() {
        startTimer()
    }

    override fun reset() {
        onRestart?.invoke()
        super.reset()
        startTimer()
    }
}
