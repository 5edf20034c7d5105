/*
 * Shows a badge from a BadgeViewModel: its icon, title and text. A tap anywhere on the root view
 * closes it through the view model.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.BadgeViewModel;

public class BadgeActivityBinding extends BaseBinding {
    public final ImageView badgeIcon;
    public final TextView badgeTitle;
    public final TextView badgeText;
    public final Button shareButton;

    public BadgeActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        badgeIcon = find(R.id.badge_icon);
        badgeTitle = find(R.id.badge_title);
        badgeText = find(R.id.badge_text);
        shareButton = find(R.id.share_button);
    }

    @Override
    protected void apply() {
        final BadgeViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        int icon = value(viewModel.getIcon());
        // value() returns 0 when the observable is null, and in that case setImageResource is
        // skipped, so the previous image stays.
        if (icon != 0) badgeIcon.setImageResource(icon);
        TextViewBindingAdapter.setText(badgeTitle, value(viewModel.getTitle()));
        TextViewBindingAdapter.setText(badgeText, value(viewModel.getText()));
        // The whole root view closes the badge; shareButton gets no listener here.
        getRoot().setOnClickListener(v -> viewModel.close());
    }
}
