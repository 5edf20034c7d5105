/*
 * Four profile states, where OK is the only one naming no problem.
 */
package net.syveno.flamy.data.model

enum class ProfileState {
    INVALID_AVATAR, INVALID_NICK, PRIVACY_NOT_CONFIRMED, OK
}
