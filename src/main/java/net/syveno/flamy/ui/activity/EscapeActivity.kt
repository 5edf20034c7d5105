/*
 * Runs the escape programme. One fragment per level, 0 to 5, fills the container, and a dialog
 * overlay shows the selected day with an unlock slider, a primary action, a rating bar and an exit
 * button. The view model drives the screen through onItemSelected, onLevelChanged and onDismiss,
 * which onCreate sets; listeners report slides, ratings and the intro start back to it.
 * dialogHidden and canEscape are shared by the show and hide animations and by all listeners. A
 * lock icon slides in while the model reports pastMaxLevel.
 */
package net.syveno.flamy.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.support.v4.view.animation.FastOutSlowInInterpolator
import android.text.Html
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView

import ch.zallavan.mvvm.annotation.MvvmLayout
import com.ncorti.slidetoact.SlideToActView

import common.android.extensions.dpToPx
import common.android.extensions.isVisible
import common.android.extensions.setVisible

import net.syveno.flamy.R
import net.syveno.flamy.content.fragment.EscapeLevel0Fragment
import net.syveno.flamy.content.fragment.EscapeLevel1Fragment
import net.syveno.flamy.content.fragment.EscapeLevel2Fragment
import net.syveno.flamy.content.fragment.EscapeLevel3Fragment
import net.syveno.flamy.content.fragment.EscapeLevel4Fragment
import net.syveno.flamy.content.fragment.EscapeLevel5Fragment
import net.syveno.flamy.databinding.EscapeActivityBinding
import net.syveno.flamy.ui.view.EscapeItemView
import net.syveno.flamy.vm.EscapeViewModel

import me.everything.android.ui.overscroll.IOverScrollDecor
import me.everything.android.ui.overscroll.IOverScrollUpdateListener
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

@MvvmLayout(isShared = true, value = R.layout.activity_escape)
class EscapeActivity : net.syveno.flamy.ui.activity.BaseActivity<EscapeActivityBinding, EscapeViewModel>() {

    /**
     * Becomes false as soon as showDialog starts and true as soon as hideDialog starts.
     * DialogHideListener reads it when a hide animation ends.
     */
    private var dialogHidden = true
    /**
     * Stays false during the intro, so the close button and overscroll cannot merely hide the
     * dialog; EscapeStartClickListener sets it back.
     */
    private var canEscape = true

    /**
     * Sets the dialog controls for the selected item. A locked selection shows only primaryAction.
     * An unlocked one shows the slider, plus primaryAction for pro items that are not
     * breathingLevel. Example: an unlocked pro item with extra 3 shows the slider, rating bar and
     * wreath, but no primaryAction.
     */
    private fun applyState(item: EscapeViewModel.EscapeItem) {
        val breathingLevel = item.extra == 3

        if (!getModel()!!.isSelectedUnlocked()) {
            binding.dialogContainer.primaryAction.setVisible(true)
            binding.dialogContainer.slideToUnlock.setVisible(false)
        } else {
            binding.dialogContainer.slideToUnlock.setVisible(true); binding.dialogContainer.slideToUnlock.invalidate()
            binding.dialogContainer.primaryAction.setVisible(!breathingLevel && item.pro)
        }
        // The slider shows the selected day's own state; a day not open yet leaves its touches to the container.
        val dayState = getModel()!!.dayStates[getModel()!!.selectedIndex].get()
        // Both slider flags are written on every selection and depend only on the current day's
        // state.
        binding.dialogContainer.slideToUnlock.isLocked = dayState == EscapeItemView.STATE_INACTIVE
        binding.dialogContainer.slideToUnlock.setCompleted(dayState == EscapeItemView.STATE_RESOLVED, false)
        binding.dialogContainer.ratingContainer.setVisible(breathingLevel)

        // INVISIBLE, not GONE, keeps the wreath's space in the layout while it is hidden.
        binding.dialogContainer.wreath.visibility = if (breathingLevel) View.VISIBLE else View.INVISIBLE

    }

    /**
     * Scrolls back to the top and animates the scroller to full size, position and opacity over
     * 500 ms. setListener(null) drops any DialogHideListener left by a hide, so the end of this
     * animation cannot hide the root.
     */
    private fun showDialog() {
        dialogHidden = false
        binding.dialogContainer.dialogScroller.scrollY = 0
        binding.dialogContainer.root.setVisible(true)
        binding.dialogContainer.dialogScroller.animate().translationY(0f).scaleY(1f).scaleX(1f).alpha(1f).setDuration(500).setListener(null).start()
    }

    /**
     * Callers choose where the dialog leaves: the buttons pass 0 and 0.8, and the overscroll
     * passes twice the pull. The root itself is hidden only when the animation ends.
     */
    private fun hideDialog(offsetY: Float, deflateFactor: Float) {
        dialogHidden = true
        binding.dialogContainer.dialogScroller.animate().translationY(offsetY).scaleX(deflateFactor).scaleY(deflateFactor).alpha(0f).setDuration(500).setInterpolator(FastOutSlowInInterpolator()).setListener(DialogHideListener(this)).start()
    }

    override fun onBackPressed() {
        binding.container.setVisible(false)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("_escape","EscapeActivity on create")

        getModel()!!.onDismiss = { finish() }

        // applyState sets visibility first. Then primaryAction is restyled: accent upgrade text
        // for a pro item whose selection is locked, the translucent "lets go" style otherwise.
        // Only after that is the dialog shown.
        getModel()!!.onItemSelected = {
            applyState(it)
            if (it.pro && !getModel()!!.isSelectedUnlocked()) {
                binding.dialogContainer.primaryAction.text = Html.fromHtml(getString(R.string.upgrade_to_unlock))
                binding.dialogContainer.primaryAction.setBackgroundResource(R.drawable.bg_button_accent)
                binding.dialogContainer.primaryAction.setTextColor(ContextCompat.getColor(this, R.color.colorAccentInverse))
            } else {
                binding.dialogContainer.primaryAction.text = getString(R.string.lets_go)
                binding.dialogContainer.primaryAction.setBackgroundResource(R.drawable.bg_button_primary_trans)
                binding.dialogContainer.primaryAction.setTextColor(ContextCompat.getColor(this, R.color.textLight))
            }
            showDialog()
        }

        getModel()!!.onLevelChanged = {
            showLevel(it)
        }

        binding.closeBtn.setOnClickListener(EscapeCloseClickListener(this))

        binding.dialogContainer.primaryAction?.setOnClickListener {
            getModel()!!.executeSelected()
        }


        // The dialog, lock icon and rating all start hidden; showDialog, showLevel and applyState
        // reveal them as needed.
        binding.dialogContainer.root.setVisible(false)
        binding.levelLockedIcon.setVisible(false)
        binding.levelLockedIcon.rad = dpToPx(this, 180f)
        binding.dialogContainer.ratingContainer.setVisible(false)

        // Blur the content behind the overlays
        binding.dialogContainer.blurLayout?.setupWith(binding.container)?.setFrameClearDrawable(window.decorView.background)?.setBlurAlgorithm(eightbitlab.com.blurview.RenderScriptBlur(this))?.setBlurRadius(18f)
        // Both blur views sample binding.container at radius 18 and clear each frame with the
        // window background.
        binding.blurLock?.setupWith(binding.container)?.setFrameClearDrawable(window.decorView.background)?.setBlurAlgorithm(eightbitlab.com.blurview.RenderScriptBlur(this))?.setBlurRadius(18f)

        binding.dialogContainer.slideToUnlock.setOnSlideCompleteListener(EscapeSlideCompleteListener(this))
        binding.dialogContainer.slideToUnlock.setOnSlideResetListener(EscapeSlideResetListener(this))
        binding.dialogContainer.slideToUnlockContainer.setOnClickListener(SlideContainerClickListener(this))
        // 50 dp in pixels, e.g. 100 px at density 2; pulling further than that dismisses the
        // dialog.
        val bufferPx = dpToPx(this, 50f)
        OverScrollDecoratorHelper.setUpOverScroll(binding.dialogContainer.dialogScroller)?.setOverScrollUpdateListener(DialogOverScrollListener(this, bufferPx))

        // Every rating change goes to updateProgress, whether or not the user made it.
        binding.dialogContainer.ratingBar.onRatingBarChangeListener = EscapeRatingChangeListener(this)

        binding.dialogContainer.exitButton.setOnClickListener(ExitButtonClickListener(this))

        // In the intro the dialog opens at once. The close button then finishes the activity
        // through onDismiss, while the start and exit buttons hide the dialog.
        if (getModel()!!.isIntro.get()) {
            canEscape = false
            showDialog()
        }

        binding.dialogContainer.escapeIntro.escapeStartButton.setOnClickListener(EscapeStartClickListener(this))
        showLevel(getModel()!!.currentLevel)

    }

    /**
     * Swaps in the fragment for levels 0 to 5 under tag "lvl" plus the number, e.g. "lvl3". Any
     * other value replaces nothing but still updates the lock icon.
     */
    private fun showLevel(level: Int) {
        val tag = "lvl" + level
        when (level) {
            0 -> replaceFragment(EscapeLevel0Fragment(), tag)
            1 -> replaceFragment(EscapeLevel1Fragment(), tag)
            2 -> replaceFragment(EscapeLevel2Fragment(), tag)
            3 -> replaceFragment(EscapeLevel3Fragment(), tag)
            4 -> replaceFragment(EscapeLevel4Fragment(), tag)
            5 -> replaceFragment(EscapeLevel5Fragment(), tag)
        }

        if (getModel()!!.pastMaxLevel) {
            // If the icon is already visible, return so its entrance is not restarted. Otherwise
            // it starts 200 px low and transparent, then rises and fades in after 500 ms.
            if (binding.levelLockedIcon.isVisible()) return
            binding.levelLockedIcon.setVisible(true)
            binding.levelLockedIcon.translationY = 200f
            binding.levelLockedIcon.alpha = 0f

            // setListener(null) removes a LockIconHideListener left by an earlier hide, which
            // would otherwise hide the icon when this animation ends.
            binding.levelLockedIcon.animate().translationY(0f).alpha(1f).setStartDelay(500).setListener(null).start()
        } else {
            // If the icon is already hidden, there is nothing to do. Otherwise
            // LockIconHideListener hides it once it has slid down and faded out.
            if (!binding.levelLockedIcon.isVisible()) return
            binding.levelLockedIcon.animate().translationY(200f).alpha(0f).setListener(LockIconHideListener(this)).start()
        }
    }

    /**
     * Moving forward uses the bottom slide animators for enter and exit; moving back uses the top
     * ones. commit schedules the transaction rather than running it at once.
     */
    private fun replaceFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                    if (getModel()!!.forward) R.animator.enter_slide_bottom else R.animator.enter_slide_top,
                    if (getModel()!!.forward) R.animator.exit_slide_bottom else R.animator.exit_slide_top)
            replace(R.id.container, fragment, tag)
            setTransition(FragmentTransaction.TRANSIT_ENTER_MASK)
            commit()
        }
    }

    /**
     * Builds a new dialog on each call, and requestWindowFeature must come before setContentView.
     * title is text, message is a string resource, and progress sets the bar.
     */
    private fun showLevelLockedDialog(title: String, message: Int, progress: Int) {
        val dialog = Dialog(this, R.style.DialogThemeDark)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_escape_level_locked)

        dialog.findViewById<ProgressBar>(R.id.progress)!!.progress = progress
        dialog.findViewById<TextView>(R.id.title)!!.text = title
        dialog.findViewById<TextView>(R.id.message)!!.setText(message)
        dialog.findViewById<Button>(R.id.close_alert_button)!!.setOnClickListener(DialogCloseClickListener(dialog))
        dialog.show()
    }

    /**
     * showDialog may start before this hide ends, so the root is hidden only if the dialog is
     * still meant to be hidden.
     */
    class DialogHideListener(private val activity: EscapeActivity) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if (activity.dialogHidden) activity.binding.dialogContainer.root.setVisible(false)
        }
    }

    /** Closes an open dialog first; in the intro, or with no dialog open, leaves the programme. */
    class EscapeCloseClickListener(private val activity: EscapeActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            if (!activity.dialogHidden && activity.canEscape) activity.hideDialog(0f, 0.8f)
            else activity.getModel()!!.onDismiss?.invoke()
        }
    }

    class EscapeSlideCompleteListener(private val activity: EscapeActivity) : SlideToActView.OnSlideCompleteListener {
        /**
         * The model records the day as done before the dialog starts shrinking away.
         */
        override fun onSlideComplete(view: SlideToActView) {
            activity.getModel()!!.markDayDone()
            activity.hideDialog(0f, 0.8f)
        }
    }

    class EscapeSlideResetListener(private val activity: EscapeActivity) : SlideToActView.OnSlideResetListener {
        override fun onSlideReset(view: SlideToActView) = activity.getModel()!!.markDayUndone()
    }

    /** A tap beside the slider of a day not open yet shows what locks it. */
    class SlideContainerClickListener(private val activity: EscapeActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            val vm = activity.getModel()!!
            // Only an inactive day reacts. The title shows the level group plus one, so group 0
            // reads as level 1, and the bar shows the model's progress.
            if (vm.dayStates[vm.selectedIndex].get() != EscapeItemView.STATE_INACTIVE) return
            activity.showLevelLockedDialog(activity.getString(R.string.escape_level_locked, vm.getLevelGroup(vm.selectedIndex) + 1),
                    R.string.escape_level_locked_message, vm.progress.get())
        }
    }

    /** Pulling the dialog past the buffer dismisses it. */
    class DialogOverScrollListener(private val activity: EscapeActivity, private val buffer: Float) : IOverScrollUpdateListener {
        override fun onOverScrollUpdate(decor: IOverScrollDecor, state: Int, offset: Float) {
            // abs lets pulls in either direction count, and doubling the offset continues the
            // motion: a pull of -120 px hides toward -240 px. The pull is ignored during the intro
            // and while a hide is already under way.
            if (activity.canEscape && !activity.dialogHidden && Math.abs(offset) > buffer) activity.hideDialog(offset * 2, 0.8f)
        }
    }

    class EscapeRatingChangeListener(private val activity: EscapeActivity) : RatingBar.OnRatingBarChangeListener {
        override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) = activity.getModel()!!.updateProgress(rating)
    }

    class ExitButtonClickListener(private val activity: EscapeActivity) : View.OnClickListener {
        override fun onClick(v: View) = activity.hideDialog(0f, 0.8f)
    }

    class EscapeStartClickListener(private val activity: EscapeActivity) : View.OnClickListener {
        /**
         * After this, canEscape is true again, so later closes and pulls hide the dialog instead
         * of finishing the activity.
         */
        override fun onClick(v: View) {
            activity.getModel()!!.finishIntro()
            activity.canEscape = true
            activity.hideDialog(0f, 0.8f)
        }
    }

    class LockIconHideListener(private val activity: EscapeActivity) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) = activity.binding.levelLockedIcon.setVisible(false)
    }

    class DialogCloseClickListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View) = dialog.dismiss()
    }
}
