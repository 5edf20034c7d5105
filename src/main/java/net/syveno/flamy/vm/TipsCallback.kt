package net.syveno.flamy.vm

/**
 * Shows the tips of a tag; they come as the same whole list a search gives.
 */
class TipsCallback(vm: MotivationViewModel) : SearchCallback(vm)
