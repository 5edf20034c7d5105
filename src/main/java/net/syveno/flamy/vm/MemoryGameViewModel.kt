/*
 * Runs a timed card-matching game. setupBoard deals pairs of emoji cards in random order,
 * onMemoryClick flips cards and counts moves, and endGame hands over to the timer base class once
 * every card is face up. The timer, the move counter and the running flag come from
 * GamePlayAgainstTimer, and the first click on a fresh board starts the timer. flippedItems holds
 * the cards turned since the last pair was settled, and it is emptied whenever the board is
 * rebuilt.
 */
package net.syveno.flamy.vm

import android.databinding.ObservableArrayList
import android.databinding.ObservableField
import android.view.View
import lib.log.ext.logDebug
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.OnItemBind
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.binding.listener.MemoryClickListener
import net.syveno.flamy.ui.layout.GridLayoutManager
import net.syveno.flamy.vm.item.MemoryItem

class MemoryGameViewModel : GamePlayAgainstTimer(
    "Memory", R.drawable.img_memory), MemoryClickListener {
  val memoryItems = ObservableArrayList<MemoryItem>()
  val memoryItemBinding: OnItemBind<MemoryItem> = MemoryItemBinding(this)
  val layoutManager = ObservableField<LayoutManagers.LayoutManagerFactory>(GridLayoutManager.createSpanCount(4))

  val clicksText = ObservableField("")
  private var gameOver = false

  private val emojis = arrayListOf("\uD83D\uDE02", "\uD83D\uDE05", "\uD83D\uDE09",
      "\uD83D\uDE0B", "\uD83D\uDE0E", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE19",
      "\uD83D\uDE42", "\uD83E\uDD17", "\uD83E\uDD14", "\uD83D\uDE36", "\uD83D\uDE44",
      "\uD83D\uDE0F", "\uD83D\uDE23", "\uD83D\uDE25", "\uD83D\uDE2E", "\uD83E\uDD10",
      "\uD83D\uDE2A", "\uD83D\uDE34", "\uD83D\uDE0C", "\uD83D\uDE1B", "\uD83D\uDE1C",
      "\uD83D\uDE1D", "\uD83E\uDD24", "\uD83D\uDE13", "\uD83D\uDE14", "\uD83D\uDE15",
      "\uD83D\uDE43", "\uD83E\uDD11", "\uD83D\uDE32", "\uD83D\uDE41", "\uD83D\uDE24",
      "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE26", "\uD83D\uDE28", "\uD83E\uDD2F",
      "\uD83D\uDE2C", "\uD83D\uDE30", "\uD83D\uDE31", "\uD83D\uDE33", "\uD83E\uDD2A",
      "\uD83D\uDE35", "\uD83D\uDE21", "\uD83E\uDD2C", "\uD83D\uDE37", "\uD83E\uDD12",
      "\uD83E\uDD15", "\uD83E\uDD22", "\uD83E\uDD2E", "\uD83E\uDD27", "\uD83D\uDE07",
      "\uD83E\uDD20", "\uD83E\uDD21", "\uD83E\uDD25", "\uD83E\uDD13", "\uD83D\uDCA9")

  private val pairCount = 9
  private val matchCount = 2

  private var flippedItems = ArrayList<MemoryItem>()

  override fun onMemoryClick(item: MemoryItem, view: View) {
    logDebug("clicks: ${item.picture}")
    if (moves == 0 && !running) startTimer()

    // Cards already face up ignore clicks and do not count as moves.
    if (item.getShow()) return

    moves++
    clicksText.set("clicks:$moves")

    // A pair is judged only when the next card is clicked. Two mismatched cards stay visible until
    // then and are turned back before the new card shows, while a matched pair stays face up.
    if (flippedItems.size == matchCount) {
      if (flippedItems.any { it.picture != flippedItems[0].picture }) {
        flippedItems.forEach { it.setShow(false) }
      }
      flippedItems.clear()
    }

    flippedItems.add(item)
    item.setShow(true)

    // The game ends once no card is face down.
    if (memoryItems.all { it.getShow() }) {
      endGame()
    }
  }

  override fun startGame() {
    setupBoard()
  }

  override fun reset() {
    // The base reset runs first, then the board is rebuilt with moves and the click text cleared.
    super.reset()
    gameOver = false
    setupBoard()
  }

  fun setupBoard() {
    memoryItems.clear()
    flippedItems.clear()
    moves = 0
    clicksText.set("")

    // Drawing from a copy leaves emojis intact for the next board. Each pick is removed so no
    // emoji is dealt twice, and each pick adds matchCount identical cards.
    with(ArrayList(emojis)) {
      for (i in 0..pairCount) {
        shuffled().first().let {
          remove(it)
          for (j in 0 until matchCount) {
            memoryItems.add(MemoryItem(it))
          }
        }
      }
    }

    // Shuffling after dealing scatters the copies of each emoji across the grid.
    memoryItems.shuffle()
  }

  fun endGame() {
    gameOver = true
    finishGame()
  }
}

/** Binds each card to item_memory, with the game taking its clicks. */
class MemoryItemBinding(private val listener: MemoryClickListener) : OnItemBind<MemoryItem> {
  override fun onItemBind(itemBinding: ItemBinding<*>, position: Int, item: MemoryItem) {
    // Every position uses the same layout and the same listener.
    itemBinding.set(BR.item, R.layout.item_memory).bindExtra(BR.listener, listener)
  }
}
