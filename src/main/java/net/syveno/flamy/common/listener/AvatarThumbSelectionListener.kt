package net.syveno.flamy.common.listener

import net.syveno.flamy.vm.item.AvatarThumb

/** Tap on an avatar thumb. */
interface AvatarThumbSelectionListener {
    /**
     * Receives the thumb's data item, not its position or view.
     */
    fun selectAvatarItem(data: AvatarThumb)
}
