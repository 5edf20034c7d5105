/*
 * Shows a modal badge dialog with a title, number and image. Back and outside touches are
 * disabled, so the close button is the only way to dismiss it. Each !! throws if the layout lacks
 * that id.
 */
package net.syveno.flamy.ui.view

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import net.syveno.flamy.R

object SpecialBadgeDialog {
  fun show(activity: Activity, title: String, image: Int, number: String) {
    Dialog(activity, R.style.DialogThemeDark).apply {
      requestWindowFeature(Window.FEATURE_NO_TITLE)
      setCancelable(false)
      setContentView(R.layout.dialog_special_badge)
      findViewById<TextView>(R.id.title)!!.text = title
      findViewById<TextView>(R.id.number)!!.text = number
      // image is a drawable resource id, not a bitmap.
      findViewById<ImageView>(R.id.icon)!!.setImageResource(image)
      findViewById<Button>(R.id.close_alert_button)!!.setOnClickListener { dismiss() }
      show()
    }
  }
}
