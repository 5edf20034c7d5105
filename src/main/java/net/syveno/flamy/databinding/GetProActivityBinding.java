/*
 * Binds the purchase screen to a GetProViewModel: texts, a purchasing spinner, and four buttons
 * that forward to subscribing, buying pro, cancelling or opening the purchase list. The title,
 * message and subscription label fall back to string resources while the view model leaves them
 * null. Both buy buttons need the ready flag and are disabled for whatever the user already owns.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.GetProViewModel;

public class GetProActivityBinding extends BaseBinding {
    public final TextView titleText;
    public final TextView messageText;
    public final TextView descriptionText;
    public final TextView priceText;
    public final TextView statusText;
    public final ProgressBar purchasing;
    public final Button btnSubscription;
    public final Button btnPro;
    public final Button btnCancel;
    public final Button btnPurchaseList;

    public GetProActivityBinding(DataBindingComponent component, View root) {
        super(component, root, BR.viewModel, BR.view);
        titleText = find(R.id.title_text);
        messageText = find(R.id.message_text);
        descriptionText = find(R.id.description_text);
        priceText = find(R.id.price_text);
        statusText = find(R.id.status_text);
        purchasing = find(R.id.purchasing);
        btnSubscription = find(R.id.btn_subscription);
        btnPro = find(R.id.btn_pro);
        btnCancel = find(R.id.btn_cancel);
        btnPurchaseList = find(R.id.btn_purchase_list);
    }

    @Override
    protected void apply() {
        final GetProViewModel viewModel = get(BR.viewModel);
        if (viewModel == null) return;
        // Null from the view model shows the get_pro_title string instead.
        setText(titleText, value(viewModel.getTitleText()), R.string.get_pro_title);
        setText(messageText, value(viewModel.getMessageText()), R.string.get_pro_message);
        TextViewBindingAdapter.setText(descriptionText, value(viewModel.getDescriptionText()));
        TextViewBindingAdapter.setText(priceText, value(viewModel.getPriceText()));
        TextViewBindingAdapter.setText(statusText, value(viewModel.getStatusText()));
        setText(btnSubscription, value(viewModel.getButtonText()), R.string.get_pro_subscription);
        purchasing.setVisibility(value(viewModel.getPurchasing()) ? View.VISIBLE : View.GONE);
        // Example: ready true with hasSubscription true and hasPro false enables only the pro
        // button. Ready false disables both, whatever is owned.
        boolean ready = value(viewModel.getReady());
        btnSubscription.setEnabled(ready && !value(viewModel.getHasSubscription()));
        btnPro.setEnabled(ready && !value(viewModel.getHasPro()));
        // Listeners are installed on every apply, each replacing the previous one on its button.
        btnSubscription.setOnClickListener(v -> viewModel.subscribeWeekly());
        btnPro.setOnClickListener(v -> viewModel.purchasePro());
        btnCancel.setOnClickListener(v -> viewModel.finishCanceled());
        btnPurchaseList.setOnClickListener(v -> viewModel.openPurchaseList());
    }

    /** The text, or while it is unset the layout's default. */
    private static void setText(TextView view, String text, int fallback) {
        // An empty string counts as set and is shown as is; only null selects the fallback
        // resource.
        TextViewBindingAdapter.setText(view, text != null ? text : view.getResources().getString(fallback));
    }
}
