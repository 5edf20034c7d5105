package net.syveno.flamy.vm

import ch.zallavan.mvvm.util.MainThread
import net.syveno.flamy.App
import net.syveno.flamy.data.sql.BookmarkDao
import net.syveno.flamy.data.sql.OfflineDB
import net.syveno.flamy.vm.item.MotivationItem
import net.syveno.flamy.vm.item.toBookmark

/**
 * The bookmark table the motivation tasks below read and write; they run on the background executor.
 */
internal val bookmarks: BookmarkDao by lazy { OfflineDB.build(App.context).bookmarkDao() }

/** Marks each card of the deck bookmarked or not, as the bookmark table says. */
class LoadInBackgroundTask(private val vm: MotivationViewModel) : Runnable {
  override fun run() {
    val ids = bookmarks.getAll().map { it.id }.toSet()
    MainThread.post { vm.items.filterIsInstance<MotivationItem>().forEach { it.bookmarked = it.id in ids } }
  }
}

/** Bookmarks the card the user selected in the deck and tells the screen which one it was. */
class SelectMotivationTask(private val vm: MotivationViewModel, private val item: MotivationItem) : Runnable {
  override fun run() {
    bookmarks.insert(item.toBookmark())
    item.bookmarked = true
    vm.selectedMotivation.postValue(item)
  }
}

/** Bookmarks the shown motivation, or takes its bookmark away. */
class ToggleBookmarkTask(private val vm: MotivationDetailViewModel) : Runnable {
  override fun run() {
    val item = vm.getItem() ?: return
    if (item.bookmarked) bookmarks.delete(item.id) else bookmarks.insert(item.toBookmark())
    item.bookmarked = !item.bookmarked
    MainThread.post { vm.applyBookmarkState() }
  }
}

/** Reads whether the shown motivation is bookmarked. */
class FetchItemTask(private val vm: MotivationDetailViewModel) : Runnable {
  override fun run() {
    val item = vm.getItem() ?: return
    item.bookmarked = bookmarks.get(item.id) != null
    MainThread.post { vm.applyBookmarkState() }
  }
}
