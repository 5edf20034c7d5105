/*
 * Entry point that only hands off to the main screen and leaves nothing of itself on the back
 * stack.
 */
package net.syveno.flamy.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.annotation.Keep
import android.support.v7.app.AppCompatActivity

/**
 * Starts [MainActivity] and finishes.
 */
@Keep
class InvitationActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // REORDER_TO_FRONT brings an existing MainActivity in the task forward rather than stacking a
    // second one.
    startActivity(Intent(this, MainActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
    finish()
  }
}
