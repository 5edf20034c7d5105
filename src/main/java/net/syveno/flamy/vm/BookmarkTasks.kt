package net.syveno.flamy.vm

import ch.zallavan.mvvm.util.MainThread
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.sql.BookmarkDao
import net.syveno.flamy.vm.item.MotivationItem
import net.syveno.flamy.vm.item.toBookmark
import net.syveno.flamy.vm.item.toMotivationItem

/**
 * The bookmark table the motivation tasks below read and write; they run on the background executor.
 */
internal val bookmarks: BookmarkDao get() = AppRepository.database.bookmarkDao()

/** Marks each card of the deck bookmarked or not, as the bookmark table says. */
class LoadInBackgroundTask(private val vm: MotivationViewModel) : Runnable {
  override fun run() {
    // The ids are read once into a set, so checking each card is a lookup and not a query.
    val ids = bookmarks.getAll().map { it.id }.toSet()
    // Cards change only on the main thread, and items that are not motivations are skipped.
    MainThread.post { vm.items.filterIsInstance<MotivationItem>().forEach { it.bookmarked = it.id in ids } }
  }
}

/** Bookmarks the card the user selected in the deck and tells the screen which one it was. */
class SelectMotivationTask(private val vm: MotivationViewModel, private val item: MotivationItem) : Runnable {
  override fun run() {
    // The row is written before the flag and the screen change. postValue is used because this
    // runs off the main thread.
    bookmarks.insert(item.toBookmark())
    item.bookmarked = true
    vm.selectedMotivation.postValue(item)
  }
}

/** Bookmarks the shown motivation, or takes its bookmark away. */
class ToggleBookmarkTask(private val vm: MotivationDetailViewModel) : Runnable {
  override fun run() {
    // With no item shown, there is nothing to toggle.
    val item = vm.getItem() ?: return
    // The flag before the change picks delete or insert, and is then flipped to match the table.
    if (item.bookmarked) bookmarks.delete(item.id) else bookmarks.insert(item.toBookmark())
    item.bookmarked = !item.bookmarked
    MainThread.post { vm.applyBookmarkState() }
  }
}

/** Reads whether the shown motivation is bookmarked. */
class FetchItemTask(private val vm: MotivationDetailViewModel) : Runnable {
  override fun run() {
    val item = vm.getItem() ?: return
    // Bookmarked exactly when a row with this id exists.
    item.bookmarked = bookmarks.get(item.id) != null
    MainThread.post { vm.applyBookmarkState() }
  }
}

/** Shows the stored bookmarks as cards, and tells whether there are none. */
open class BookmarkCardsTask(private val cards: MutableList<MotivationItem>, private val empty: (Boolean) -> Unit) : Runnable {
  override fun run() {
    val stored = bookmarks.getAll().map { it.toMotivationItem() }
    // The list is replaced on the main thread, and empty gets true when the table holds no
    // bookmarks.
    MainThread.post {
      cards.clear()
      cards.addAll(stored)
      empty(stored.isEmpty())
    }
  }
}

/** The help screen's bookmarked cards. */
open class HelpMotivationsFetchTask(vm: HelpViewModel) : BookmarkCardsTask(vm.motivationItems, vm.emptyState::set)

/** Reads the bookmarks again, as one may have been added or removed since the cards were shown. */
class HelpMotivationsLoadTask(vm: HelpViewModel) : HelpMotivationsFetchTask(vm)
