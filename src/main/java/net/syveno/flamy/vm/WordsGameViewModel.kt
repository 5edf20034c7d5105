/*
 * Deals shuffled letters onto the grid's cells and mirrors the path drawn across them into word,
 * which the screen binds. Cells carry letters only after setCells has run, so it must come before
 * any drawn path can spell anything.
 */
package net.syveno.flamy.vm

import android.databinding.ObservableField
import ch.zallavan.mvvm.MvvmViewModel
import net.syveno.flamy.R
import net.syveno.flamy.util.ResourceUtils
import standin.patternlock.PatternLockView

/** The words game: the grid's cells hold shuffled letters, and joining cells spells the word shown. */
class WordsGameViewModel : MvvmViewModel() {
    val word = ObservableField("")
    val patternListener = WordsPatternListener(this)
}

class WordsPatternListener(private val vm: WordsGameViewModel) : PatternLockView.OnPatternListener {

    /**
     * zip stops at the shorter list, so cells beyond the letter count keep their old text and
     * surplus letters are dropped.
     */
    fun setCells(cells: List<PatternLockView.Cell>) =
            cells.zip(ResourceUtils.getString(R.string.words_game_letters).toList().shuffled()).forEach { (cell, letter) -> cell.text = letter.toString() }

    /**
     * A cell without text adds nothing to the word.
     */
    override fun onPatternCellAdded(pattern: List<PatternLockView.Cell>) = vm.word.set(pattern.joinToString("") { it.text ?: "" })

    override fun onPatternDetected(pattern: List<PatternLockView.Cell>) = onPatternCellAdded(pattern)
}
