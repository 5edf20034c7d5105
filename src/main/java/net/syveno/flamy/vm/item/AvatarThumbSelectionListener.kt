package net.syveno.flamy.vm.item

/** Tap on an avatar thumb. */
interface AvatarThumbSelectionListener {
    fun selectAvatarItem(data: AvatarThumb)
}
