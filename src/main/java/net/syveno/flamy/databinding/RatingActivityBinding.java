/*
 * Binds the multi-step rating screen to a RatingViewModel. Each apply shows or hides the rating,
 * positive prompt, email and thanks sections from the view model's flags and fills texts from
 * string resource ids through the text helper. The star rating, comment, email checkbox and email
 * field are bound two-way, so user input flows back into the view model's fields. Click listeners
 * route each button to its view model callback, and the action button's target is fixed at bind
 * time from the good-rating flag. Nothing is bound while no view model is set.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.RatingBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.CustomBinding;
import net.syveno.flamy.vm.RatingViewModel;

public class RatingActivityBinding extends BaseBinding {
    public final TextView title;
    public final RatingBar rating;
    public final View ratingStep;
    public final TextView question;
    public final RecyclerView checkBoxItems;
    public final EditText comment;
    public final Button submit;
    public final View positivePrompt;
    public final TextView dialogTitle;
    public final TextView dialogMessage;
    public final Button action;
    public final View emailStep;
    public final CheckBox wantsEmail;
    public final EditText email;
    public final Button confirm;
    public final View thanks;
    public final Button done;
    public final Button later;

    public RatingActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        title = find(R.id.title);
        rating = find(R.id.rating);
        ratingStep = find(R.id.rating_step);
        question = find(R.id.question);
        checkBoxItems = find(R.id.check_box_items);
        comment = find(R.id.comment);
        submit = find(R.id.submit);
        positivePrompt = find(R.id.positive_prompt);
        dialogTitle = find(R.id.dialog_title);
        dialogMessage = find(R.id.dialog_message);
        action = find(R.id.action);
        emailStep = find(R.id.email_step);
        wantsEmail = find(R.id.wants_email);
        email = find(R.id.email);
        confirm = find(R.id.confirm);
        thanks = find(R.id.thanks);
        done = find(R.id.done);
        later = find(R.id.later);
    }

    @Override
    protected void apply() {
        final RatingViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        text(title, value(viewModel.getTitle()));
        Float stars = value(viewModel.getRating());
        RatingBarBindingAdapter.setRating(rating, stars == null ? 0f : stars);
        // Star changes are written back to the view model's rating, which together with the
        // setRating above makes the binding two-way.
        RatingBarBindingAdapter.setListeners(rating, null, () -> viewModel.getRating().set(rating.getRating()));
        ratingStep.setVisibility(value(viewModel.getShowRatingStep()) ? View.VISIBLE : View.GONE);
        text(question, value(viewModel.getQuestion()));
        BindingRecyclerViewAdapters.setAdapter(checkBoxItems, viewModel.getItemBinding(), viewModel.getCheckBoxItems(), null, null, null);
        TextViewBindingAdapter.setText(comment, value(viewModel.getComment()));
        TextViewBindingAdapter.setTextWatcher(comment, null, null, null, () -> viewModel.getComment().set(comment.getText().toString()));
        // Submit stays disabled until the view model reports that a rating exists.
        submit.setEnabled(value(viewModel.getHasRating()));
        submit.setOnClickListener(v -> viewModel.onSubmitClicked());
        positivePrompt.setVisibility(value(viewModel.getShowPositivePrompt()) ? View.VISIBLE : View.GONE);
        text(dialogTitle, value(viewModel.getDialogTitle()));
        text(dialogMessage, value(viewModel.getDialogMessage()));
        text(action, value(viewModel.getActionLabel()));
        // Read once per apply and captured by the listener, so the action switches between done
        // and email request only after the good-rating flag changes and apply runs again.
        final boolean good = value(viewModel.getGoodRating());
        action.setOnClickListener(v -> {
            if (good) viewModel.onDoneClicked();
            else viewModel.onEmailRequested();
        });
        emailStep.setVisibility(value(viewModel.getShowEmailStep()) ? View.VISIBLE : View.GONE);
        // The checkbox state flows back to wantsEmail, and the same value decides whether the
        // email field is editable.
        CompoundButtonBindingAdapter.setChecked(wantsEmail, value(viewModel.getWantsEmail()));
        CompoundButtonBindingAdapter.setListeners(wantsEmail, null, () -> viewModel.getWantsEmail().set(wantsEmail.isChecked()));
        email.setEnabled(value(viewModel.getWantsEmail()));
        TextViewBindingAdapter.setText(email, value(viewModel.getEmail()));
        TextViewBindingAdapter.setTextWatcher(email, null, null, null, () -> viewModel.getEmail().set(email.getText().toString()));
        confirm.setOnClickListener(v -> viewModel.onConfirmClicked());
        thanks.setVisibility(value(viewModel.getShowThanks()) ? View.VISIBLE : View.GONE);
        done.setOnClickListener(v -> viewModel.onDoneClicked());
        later.setOnClickListener(v -> viewModel.onLaterClicked());
    }

    /**
     * Maps a nullable string resource id onto bindText, passing 0 when it is null; for example, a
     * null dialog title becomes bindText(view, 0).
     */
    private static void text(TextView view, Integer textRes) {
        CustomBinding.bindText(view, textRes == null ? 0 : textRes);
    }
}
