package net.syveno.flamy.ui.view

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import java.io.IOException

class VideoBackground(context: Context, attrs: AttributeSet) : SurfaceView(context, attrs), SurfaceHolder.Callback {
  private val mediaPlayer: MediaPlayer = MediaPlayer()
  var initilised: Boolean = false

  init {
    holder.addCallback(this)
  }

  override fun surfaceCreated(holder: SurfaceHolder) {
    try {
      // The data source may only be set once per MediaPlayer, so a recreated surface skips it.
      if (!initilised) {
        initilised = true
        mediaPlayer.setDataSource(context, Uri.parse("https://www.media-host.example/video/smoke_1.mp4"))
      }
      // prepare() blocks the calling thread until the stream is ready.
      mediaPlayer.prepare()
      val layoutParams = layoutParams
      // Pins the view to its current measured size.
      layoutParams.height = height
      layoutParams.width = width
      setLayoutParams(layoutParams)
      mediaPlayer.setDisplay(holder)
      mediaPlayer.isLooping = true
      mediaPlayer.start()
    } catch (e: IOException) {
      e.printStackTrace()
    }

  }

  override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
  }

  override fun surfaceDestroyed(holder: SurfaceHolder) {
    // After stop() the player needs prepare() again, which surfaceCreated does before starting.
    mediaPlayer.stop()
  }
}
