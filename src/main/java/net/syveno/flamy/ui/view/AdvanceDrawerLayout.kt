package net.syveno.flamy.ui.view

import android.content.Context
import android.support.v4.widget.DrawerLayout
import android.util.AttributeSet

/** The home screen's drawer. */
class AdvanceDrawerLayout(context: Context, attrs: AttributeSet?) : DrawerLayout(context, attrs)
