/*
 * Provides a quick settings tile that opens FlamyActivity. Each time the tile becomes visible,
 * onStartListening sets its label, active state and icon; a tap starts the activity in a new task
 * and collapses the notification shade.
 */
package net.syveno.flamy.service

import android.annotation.TargetApi
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Build
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import android.support.annotation.Keep
import net.syveno.flamy.R
import net.syveno.flamy.ui.activity.FlamyActivity

@Keep
class SmokeTileService : TileService() {

    @TargetApi(Build.VERSION_CODES.N)
    override fun onClick() {
        super.onClick()
        val activity = Intent(this, FlamyActivity::class.java)
        // A service is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start one from
        // here.
        activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivityAndCollapse(activity)
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun onStartListening() {
        super.onStartListening()

        val tile = qsTile
        tile.label = "Panik"
        tile.state = Tile.STATE_ACTIVE
        tile.icon = Icon.createWithResource(this, R.drawable.ic_smoking_rooms)
        tile.updateTile()
    }
}
