/*
 * Binds the dialog shown over an escape level, which holds a nested intro binding and the level's
 * own content. Each apply first forwards the viewModel and view variables to the intro binding and
 * runs it, even when the view model is null, and then fills the level content. The two parts take
 * turns: while isIntro is true, the intro's root is visible and the level content here is hidden,
 * and the reverse otherwise.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import com.ncorti.slidetoact.SlideToActView;
import eightbitlab.com.blurview.BlurView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.CustomBinding;
import net.syveno.flamy.vm.EscapeViewModel;

public class DialogEscapeLevelBinding extends BaseBinding {
    public final BlurView blurLayout;
    public final ScrollView dialogScroller;
    public final DialogEscapeStartBinding escapeIntro;
    public final View levelContent;
    public final ImageView icon;
    public final TextView title;
    public final TextView message;
    public final FrameLayout ratingContainer;
    public final ImageView wreath;
    public final RatingBar ratingBar;
    public final Button primaryAction;
    public final TextView actionText;
    public final FrameLayout slideToUnlockContainer;
    public final SlideToActView slideToUnlock;
    public final Button exitButton;

    public DialogEscapeLevelBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        blurLayout = find(R.id.blurLayout);
        dialogScroller = find(R.id.dialog_scroller);
        // The intro part gets its own binding, built from the escape_intro view and sharing this
        // binding's component.
        escapeIntro = new DialogEscapeStartBinding(component, find(R.id.escape_intro));
        levelContent = find(R.id.level_content);
        icon = find(R.id.icon);
        title = find(R.id.title);
        message = find(R.id.message);
        ratingContainer = find(R.id.rating_container);
        wreath = find(R.id.wreath);
        ratingBar = find(R.id.ratingBar);
        primaryAction = find(R.id.primary_action);
        actionText = find(R.id.action_text);
        slideToUnlockContainer = find(R.id.slide_to_unlock_container);
        slideToUnlock = find(R.id.slide_to_unlock);
        exitButton = find(R.id.exit_button);
    }

    @Override
    protected void apply() {
        EscapeViewModel viewModel = get(BR.viewModel);
        escapeIntro.setVariable(BR.viewModel, viewModel);
        escapeIntro.setVariable(BR.view, get(BR.view));
        // This runs before the null check, so the intro binding also receives a cleared view
        // model.
        executeBindingsOn(escapeIntro);
        if (viewModel == null) return;
        levelContent.setVisibility(value(viewModel.isIntro()) ? View.GONE : View.VISIBLE);
        Integer iconRes = value(viewModel.getIconRes());
        // A null icon resource leaves whatever icon was shown before.
        if (iconRes != null) CustomBinding.setImageResource(icon, iconRes);
        TextViewBindingAdapter.setText(title, value(viewModel.getTitle()));
        TextViewBindingAdapter.setText(message, value(viewModel.getMessage()));
        Integer buttonTextRes = value(viewModel.getButtonTextRes());
        // A missing button text resource is passed to bindText as 0.
        CustomBinding.bindText(actionText, buttonTextRes == null ? 0 : buttonTextRes);
    }
}
