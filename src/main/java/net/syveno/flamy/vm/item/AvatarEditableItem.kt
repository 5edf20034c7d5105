/*
 * Adds a selectable thumbnail grid to AvatarItem, where each thumb in the grid is bound with this
 * object as its selection listener, so a tap calls selectAvatarItem. Selection moves the active
 * flag to the chosen thumb, maps its position in thumbs to a key in layers, and writes that key to
 * layer. With the offset on, thumbs[0] stands for no layer, so thumbs must hold one more entry
 * than layers. Assigning thumbs marks its first entry active and current.
 */
package net.syveno.flamy.vm.item

import android.databinding.Bindable

import lib.log.ext.logDebug
import lib.log.ext.logError

import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers

import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.common.listener.AvatarThumbSelectionListener
import net.syveno.flamy.ui.layout.GridLayoutManager

class AvatarEditableItem(
        val title: Int,
        keys: Array<String>,
        // first item is empty thumb
        moveOffset: Boolean = true
) : AvatarItem(keys, moveOffset), AvatarThumbSelectionListener {

    @Bindable
    var active: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.active)
        }
    var thumbs: List<AvatarThumb> = ArrayList()
        set(value) {
            field = value
            notifyPropertyChanged(BR.thumbs)
            if (value.isNotEmpty()) {
                currentThumb = value.first()
                currentThumb!!.active = true
            }
        }
    var currentThumb: AvatarThumb? = null
    val listener: AvatarThumbSelectionListener = this
    val listBinding: ItemBinding<AvatarThumb>
    var layout: LayoutManagers.LayoutManagerFactory = GridLayoutManager.createDefault()
    private val moveOffset: Int
    init {
        this.moveOffset = if (moveOffset) 1 else 0
        listBinding = ItemBinding.of<AvatarThumb>(BR.item, R.layout.item_avatar)!!
                .bindExtra(BR.listener, listener)
    }

    override fun selectAvatarItem(data: AvatarThumb) {
        currentThumb?.active = false
        currentThumb = data
        currentThumb!!.active = true

        val index = thumbs.indexOf(data)
        logDebug("select avatar element: index=$index")
        // With offset 1, thumbs [none, a, b] and layers [a, b], picking thumbs[2] gives layers[1];
        // data missing from thumbs gives index -1 and an out-of-range read.
        layer = if (data.thumb == R.drawable.thumb_none) null else layers[index - moveOffset]
    }

    fun selectByLayer(key: String?) {
        layer = key
        try {
            if (key == null)
                selectAvatarItem(thumbs[0])
            else {
                // An unknown key gives indexOf -1. With offset 1 that lands on thumbs[0]; with
                // offset 0 it throws and is caught below. Either way, selectAvatarItem overwrites
                // the layer set above.
                val index = layers.indexOf(layer) + moveOffset
                selectAvatarItem(thumbs[index])
            }
        } catch (e: IndexOutOfBoundsException) {
            logError("Avatar.selectByLayer index out of bound for key:" + key)
        }
    }
}
