/*
 * Runs a rating screen that starts from a star value in the launching intent and switches the
 * bound show* flags between a rating step, a prompt, an email step and a thanks state.
 * onFirstAttach reads the rating, sets the texts through updateRatingTexts and picks the starting
 * state. The click handlers then move between states and either finish the activity or store a
 * Feedback through sendFeedback. sendFeedback reads the rating, comment, checkbox items and
 * wantsEmail at the moment it runs.
 */
package net.syveno.flamy.vm

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.databinding.Observable
import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.text.InputType
import android.widget.EditText
import ch.zallavan.mvvm.MvvmViewModel
import ch.zallavan.mvvm.value
import java.util.Date
import java.util.regex.Pattern
import me.tatarka.bindingcollectionadapter2.ItemBinding
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.util.ActivityUtils
import net.syveno.flamy.util.DateHelper
import net.syveno.flamy.util.ResourceUtils
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.FeedbackStore
import net.syveno.flamy.data.model.Feedback
import net.syveno.flamy.vm.item.CheckBoxItem
import common.android.extensions.hideKeyboard

class RatingViewModel : MvvmViewModel() {

    companion object {
        /**
         * Needs 1 to 256 letters, digits or + . _ % - signs, an @, a label starting with a letter
         * or digit, then one or more dot-separated labels; matches() requires the whole string to
         * fit, so "name@host" without a dot fails.
         */
        private val EMAIL_PATTERN = Pattern.compile(
            "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                    "\\@" +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                    "(" +
                    "\\." +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                    ")+"
        )
    }

    /**
     * Resource ids, all set together by updateRatingTexts and null until it first runs.
     */
    val title = ObservableField<Int>()
    val question = ObservableField<Int>()
    val dialogTitle = ObservableField<Int>()
    val dialogMessage = ObservableField<Int>()
    val actionLabel = ObservableField<Int>()
    val showRatingStep = ObservableBoolean(false)
    val showPositivePrompt = ObservableBoolean(false)
    val showEmailStep = ObservableBoolean(false)
    val showThanks = ObservableBoolean(false)
    val goodRating = ObservableBoolean(false)
    /**
     * Replaced by the intent extra on first attach; several methods unwrap it with !!, so it must
     * not become null.
     */
    val rating = ObservableField<Float>(0f)
    val wantsEmail = ObservableBoolean(true)
    val hasRating = ObservableBoolean(false)
    val comment = ObservableField<String>()
    val checkBoxItems = ObservableArrayList<CheckBoxItem>()
    val itemBinding: ItemBinding<CheckBoxItem> =
        ItemBinding.of<CheckBoxItem>(BR.item, R.layout.item_check_box)!!
    val email = ObservableField<String>()

    /**
     * A missing comment becomes an empty message, and critique keeps only non-empty item contents.
     * Ratings below 4.5 also record TRY_LATER, so 4.0 does and 5.0 does not.
     */
    private fun sendFeedback() {
        AppRepository.analytics
            .setUserProperty("app_rating", rating.get().toString())
        val feedback = Feedback(
            rating = rating.get()!!,
            message = comment.get() ?: "",
            critique = checkBoxItems.asSequence()
                .map { it.content }
                .filter { it.isNotEmpty() }
                .toList(),
            replay = wantsEmail.get(),
            timestamp = DateHelper.normalize(Date())
        )
        FeedbackStore.save(feedback)
        if (rating.get()!! < 4.5f) {
            FeedbackStore.record(FeedbackStore.Action.TRY_LATER)
        }
    }

    private fun isValidEmail(email: String) = EMAIL_PATTERN.matcher(email).matches()

    private fun showLowPrompt() {
        updateRatingTexts()
        goodRating.set(false)
        showPositivePrompt.set(true)
        showRatingStep.set(false)
    }

    /**
     * Sends the feedback at once, with no email step, and shows thanks.
     */
    private fun showHighRatingDone() {
        activity?.let { hideKeyboard(it) }
        sendFeedback()
        showThanks.set(true)
        showRatingStep.set(false)
    }

    private fun showMediumPrompt() {
        updateRatingTexts()
        showPositivePrompt.set(true)
        showRatingStep.set(false)
    }

    private fun showEmptyState() {
        showRatingStep.set(true)
        showPositivePrompt.set(false)
        showThanks.set(false)
    }

    /**
     * The bound here is 4 inclusive, while onDoneClicked and onSubmitClicked test above 4, so a
     * rating of exactly 4 gets the good texts, yet onDoneClicked only finishes and onSubmitClicked
     * goes to onDismissed.
     */
    private fun updateRatingTexts() {
        if (rating.get()!! >= 4f) {
            title.set(R.string.rating_good_selection_title)
            question.set(R.string.rating_good_selection_quest)
            dialogTitle.set(R.string.rating_best_dialog_title)
            dialogMessage.set(R.string.rating_best_dialog_message)
            actionLabel.set(R.string.action_rate_now)
            goodRating.set(true)
        } else {
            title.set(R.string.rating_bad_selection_title)
            question.set(R.string.rating_bad_selection_quest)
            dialogTitle.set(R.string.rating_default_dialog_title)
            dialogMessage.set(R.string.rating_default_dialog_message)
            actionLabel.set(R.string.action_ok)
            goodRating.set(false)
        }
    }

    fun onLaterClicked() {
        FeedbackStore.record(FeedbackStore.Action.LATER)
        activity?.finish()
    }

    /**
     * Only ratings above 4 set RESULT_OK, record DONE and open the app's store page; the activity
     * finishes in every case.
     */
    fun onDoneClicked() {
        if (rating.get()!! > 4f) {
            activity?.setResult(Activity.RESULT_OK)
            FeedbackStore.record(FeedbackStore.Action.DONE)
            activity?.let { ActivityUtils.openUrl(it, "market://details?id=net.syveno.flamy") }
        }
        activity?.finish()
    }

    /**
     * Refreshes the texts first so the prompt from onDismissed matches the current rating.
     */
    fun onSubmitClicked() {
        updateRatingTexts()
        if (rating.get()!! > 4f) {
            showHighRatingDone()
        } else {
            onDismissed()
        }
    }

    fun onConfirmClicked() {
        // With email wanted and an invalid address, asks for one in a dialog; a valid entry
        // retries this method, an invalid one is dropped with the dialog.
        if (wantsEmail.get() && !isValidEmail(email.get() ?: "")) {
            val editText = EditText(activity)
            editText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            AlertDialog.Builder(activity)
                .setTitle(R.string.sign_up_email_address_hint)
                .setView(editText)
                .setCancelable(false)
                .setPositiveButton(
                    R.string.action_ok,
                    DialogInterface.OnClickListener { dialogInterface, _ ->
                        val input = editText.text?.toString() ?: ""
                        if (isValidEmail(input)) {
                            dialogInterface.dismiss()
                            email.set(input)
                            onConfirmClicked()
                        }
                    })
                .setNegativeButton(
                    R.string.action_cancel,
                    DialogInterface.OnClickListener { dialogInterface, _ ->
                        dialogInterface.cancel()
                    })
                .create()
                .show()
            return
        }
        // Reached when no email is wanted or the stored address matches; the result is set before
        // the feedback is stored.
        showRatingStep.set(false)
        showEmailStep.set(false)
        showThanks.set(true)
        activity?.let { hideKeyboard(it) }
        activity?.setResult(Activity.RESULT_OK)
        sendFeedback()
    }

    fun onEmailRequested() {
        showRatingStep.set(false)
        showPositivePrompt.set(false)
        showEmailStep.set(true)
    }

    /**
     * Returns to the prompt, with the texts for the current rating.
     */
    fun onDismissed() {
        updateRatingTexts()
        activity?.let { hideKeyboard(it) }
        showRatingStep.set(false)
        showEmailStep.set(false)
        showPositivePrompt.set(true)
    }

    override fun onViewModelCreated() {
        super.onViewModelCreated()
        // Each string of rating_selections becomes one checkbox item, later read for the critique.
        val items = ResourceUtils.getStringArray(R.array.rating_selections)
        checkBoxItems.addAll(items.map { CheckBoxItem(it) })
    }

    override fun onFirstAttach(firstAttach: Boolean) {
        super.onFirstAttach(firstAttach)
        // Setup runs only once; later attaches keep the current state.
        if (!firstAttach) return
        rating.set(activity!!.intent.getFloatExtra("rating", 0f))
        hasRating.set(rating.value()!! > 0f)
        // Keeps hasRating in step with later selections, e.g. changing 0 to 3 stars turns it true.
        rating.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                hasRating.set(rating.value()!! > 0f)
            }
        })
        val starCount = rating.value()!!
        updateRatingTexts()
        // An absent patient or email leaves it empty, so onConfirmClicked asks for an address.
        email.set(AppRepository.patient?.email ?: "")
        // Each bound is strict: 5 sends at once, 4 gives the medium prompt, 3.5 falls to the low
        // prompt, and 0 shows the rating step.
        when {
            starCount > 4.5f -> showHighRatingDone()
            starCount > 3.5f -> showMediumPrompt()
            starCount > 0f -> showLowPrompt()
            else -> showEmptyState()
        }
    }

}
