/*
 * Shows two game rows, refreshes the memory row's stats from the local cache each time the screen
 * resumes, and opens a game when its row is tapped. The rows go into items when the view model is
 * created. itemBinding hands each row to the row layout. On every resume, loadGameStates reads
 * cached documents and writes the results into the shared GameItem objects. The list shows those
 * objects, so it changes too. Taps come back through onItemClick, which checks a pro row before it
 * opens any game activity.
 */
package net.syveno.flamy.vm

import android.content.Intent
import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.util.Log
import android.view.View
import ch.zallavan.mvvm.MvvmViewModel
import com.google.firebase.firestore.Source
import me.tatarka.bindingcollectionadapter2.ItemBinding
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.adapter.listener.GameItemClickListener
import net.syveno.flamy.billing.Billing
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.ui.activity.GetProActivity
import net.syveno.flamy.ui.activity.MemoryGameActivity
import net.syveno.flamy.ui.activity.WordsGameActivity
import net.syveno.flamy.vm.item.GameItem

class GamesViewModel : MvvmViewModel(), GameItemClickListener {

    val memoryGame = GameItem(R.drawable.img_memory, R.string.game_title_memory, R.string.action_game_start, false)
    val puzzleGame = GameItem(R.drawable.img_puzzle, R.string.game_title_puzzle, R.string.action_game_start, true)
    val loading: ObservableBoolean = ObservableBoolean(false)

    val items: ObservableArrayList<GameItem> = ObservableArrayList<GameItem>()
    /**
     * Each row layout gets this view model bound as BR.listener, so row taps reach
     * onItemClick.
     */
    val itemBinding: ItemBinding<GameItem>? = ItemBinding.of<GameItem>(BR.item, R.layout.item_game)?.apply { bindExtra(BR.listener, this@GamesViewModel) }

    /**
     * Reads both game documents from the local cache only. Whichever listener runs, success or
     * failure, sets loading back to false.
     */
    private fun loadGameStates() {
        loading.set(true)
        val cacheRef = AppRepository.gameRef("Memory")
        cacheRef.get(Source.CACHE).addOnSuccessListener {
            Log.d("_app", "get memory game state...")
            if (it.exists()) {
                // The document must hold "speedy_plays" as a whole number, because the cast
                // expects a Long and the !! expects data to be present.
                val foundState = it.data!!["speedy_plays"] as Long
                Log.d("_app", "found memory game state:$foundState")
                memoryGame.stat.set(foundState.toString())
                // A count of 3, for example, sets stat to "3" and isEmpty to false. Only a count
                // of 0 marks the row as empty.
                memoryGame.isEmpty.set(foundState == 0.toLong())
            }
            loading.set(false)

        }.addOnFailureListener { loading.set(false) }
        val puzzleRef = AppRepository.gameRef("Puzzle")
        puzzleRef.get(Source.CACHE).addOnSuccessListener {
            Log.d("_app", "get puzzle role state....")
            if (it.exists()) {
                // The puzzle document is only logged. puzzleGame is never updated here.
                Log.d("_app", "found puzzle game state: " + it.data!!["high_score"])
            }
            loading.set(false)
        }.addOnFailureListener { loading.set(false) }
    }

    override fun onViewModelCreated() {
        super.onViewModelCreated()
        Log.d("_game", "onViewModelCreated....")
        // The insertion order sets the order on screen: memory first, then puzzle.
        items.add(memoryGame)
        items.add(puzzleGame)
    }

    override fun onResume() {
        super.onResume()
        Log.d("_game", "onResume....")
        // This runs on every resume, so coming back from a game reloads the counts.
        loadGameStates()
    }

    override fun onItemClick(view: View, item: GameItem) {
        // A pro row opens GetProActivity instead of its game when Billing.isSavingUnlocked() is
        // false. Rows that are not pro skip this check.
        if (item.pro && !Billing.isSavingUnlocked()) {
            activity!!.startActivity(Intent(activity, GetProActivity::class.java))
            return
        }

        // The game is picked by the title string resource id. A title that matches neither branch
        // does nothing.
        when (item.title) {
            R.string.game_title_memory -> activity!!.startActivity(Intent(activity, MemoryGameActivity::class.java))
            R.string.game_title_puzzle -> activity!!.startActivity(Intent(activity, WordsGameActivity::class.java))
        }
    }

}
