package net.syveno.flamy.ui.activity

import android.os.Bundle

import ch.zallavan.mvvm.annotation.MvvmLayout

import kotlinx.android.synthetic.main.activity_words_game.*

import net.syveno.flamy.R
import net.syveno.flamy.databinding.WordsGameBinding
import net.syveno.flamy.vm.WordsGameViewModel

@MvvmLayout(R.layout.activity_words_game)
class WordsGameActivity : BaseActivity<WordsGameBinding, WordsGameViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The same patternListener both receives pattern events and gets the view's cells. The !!
        // throws if getModel() is still null after super.onCreate.
        pattern_lock_view
            .setOnPatternListener(getModel()!!.patternListener)
        getModel()!!.patternListener.setCells(pattern_lock_view.cells)
    }
}
