package net.syveno.flamy.ui.activity

import android.os.Bundle

import ch.zallavan.mvvm.annotation.MvvmLayout

import net.syveno.flamy.R
import net.syveno.flamy.databinding.WordsGameActivityBinding
import net.syveno.flamy.vm.WordsGameViewModel

@MvvmLayout(R.layout.activity_words_game)
class WordsGameActivity : BaseActivity<WordsGameActivityBinding, WordsGameViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The same patternListener both receives pattern events and gets the view's cells. The !!
        // throws if getModel() is still null after super.onCreate.
        binding.patternLockView
            .setOnPatternListener(getModel()!!.patternListener)
        getModel()!!.patternListener.setCells(binding.patternLockView.cells)
    }
}
