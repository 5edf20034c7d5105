/*
 * Two-way data binding for a TickSeekBar's value attribute. setValue pushes the model value into
 * the bar. setListener installs a wrapper listener that relays seek events to an optional caller
 * listener and signals the binding only when a touch ends. getValue then reads the bar's progress
 * back into the model.
 */
package net.syveno.flamy.binding

import android.databinding.BindingAdapter
import android.databinding.InverseBindingAdapter
import android.databinding.InverseBindingListener

import lib.log.ext.logDebug

import com.warkiz.tickseekbar.OnSeekChangeListener
import com.warkiz.tickseekbar.SeekParams
import com.warkiz.tickseekbar.TickSeekBar

object TickSeekBarBinding {

    @InverseBindingAdapter(attribute = "value")
    @JvmStatic fun getValue(view: TickSeekBar): Int {
        // Debug log through the logging library, using its default throwable argument
        logDebug("TickSeekBar get value -> ${view.progress}")
        return view.progress
    }

    @BindingAdapter(value = ["onSeekChangeListener", "valueAttrChanged"], requireAll = false)
    @JvmStatic fun setListener(view: TickSeekBar, onSeekChangeListener: OnSeekChangeListener?, listener: InverseBindingListener?) {
        // This replaces any listener set earlier. Because requireAll is false, either argument may
        // arrive null, so both are null-checked.
        view.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                onSeekChangeListener?.onSeeking(seekParams)
            }

            override fun onStartTrackingTouch(seekBar: TickSeekBar) {
                onSeekChangeListener?.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: TickSeekBar) {
                onSeekChangeListener?.onStopTrackingTouch(seekBar)
                // The model is notified only after the finger lifts, so it updates once per drag
                // rather than on every onSeeking step.
                listener?.onChange()
            }
        })
    }

    @BindingAdapter("value")
    @JvmStatic fun setValue(view: TickSeekBar, value: Int) {
        logDebug("TickSeekBar set value from model -> $value")
        view.setProgress(value)
    }
}
