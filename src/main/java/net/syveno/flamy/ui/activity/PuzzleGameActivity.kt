package net.syveno.flamy.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import net.syveno.flamy.R
import net.syveno.flamy.databinding.PuzzleGameActivityBinding

/** The puzzle game's screen (pro); the first commit holds nothing of the puzzle beyond its layout. */
class PuzzleGameActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<PuzzleGameActivityBinding>(this, R.layout.activity_puzzle_game)
    }
}
