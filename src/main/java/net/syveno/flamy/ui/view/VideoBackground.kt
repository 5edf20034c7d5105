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
  private var shown = false

  init {
    holder.addCallback(this)
    // The stream is ready: it plays while the surface is there, else it waits stopped for the next
    // surface, which prepares it again.
    mediaPlayer.setOnPreparedListener { if (shown) it.start() else it.stop() }
  }

  override fun surfaceCreated(holder: SurfaceHolder) {
    shown = true
    try {
      // The data source may only be set once per MediaPlayer, so a recreated surface skips it;
      // a source that failed to set is set again.
      if (!initilised) {
        mediaPlayer.setDataSource(context, Uri.parse("https://www.media-host.example/video/smoke_1.mp4"))
        initilised = true
      }
      // prepareAsync() returns at once; the prepared listener starts the video when the stream is
      // ready.
      mediaPlayer.prepareAsync()
      val layoutParams = layoutParams
      // Pins the view to its current measured size.
      layoutParams.height = height
      layoutParams.width = width
      setLayoutParams(layoutParams)
      mediaPlayer.setDisplay(holder)
      mediaPlayer.isLooping = true
    } catch (e: IOException) {
      e.printStackTrace()
    }

  }

  override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
  }

  override fun surfaceDestroyed(holder: SurfaceHolder) {
    shown = false
    // After stop() the player needs preparing again, which surfaceCreated does.
    mediaPlayer.stop()
  }
}
