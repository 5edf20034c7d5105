/*
 * Copies one SavingItem onto a card made of text fields, two progress bars and a redeem button.
 * The constructor registers three variable ids (the item, a two-argument click listener and a
 * one-argument redeem callback) and finds each view once. apply reads all three, returns early
 * when no item is set, then writes each item property to its view and attaches the callbacks.
 * Boolean properties map to VISIBLE or GONE, so hidden parts take no space.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.item.SavingItem;

public class ItemSavingBinding extends BaseBinding {
    public final TextView title;
    public final TextView pro;
    public final TextView price;
    public final ProgressBar progress;
    public final TextView progressText;
    public final TextView timeLeft;
    public final ProgressBar loading;
    public final Button redeem;

    public ItemSavingBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item, BR.listener, BR.onRedeem);
        title = find(R.id.title);
        pro = find(R.id.pro);
        price = find(R.id.price);
        progress = find(R.id.progress);
        progressText = find(R.id.progress_text);
        timeLeft = find(R.id.time_left);
        loading = find(R.id.loading);
        redeem = find(R.id.redeem);
    }

    @Override
    protected void apply() {
        SavingItem item = get(BR.item);
        Function2<SavingItem, View, Unit> listener = get(BR.listener);
        Function1<SavingItem, Unit> onRedeem = get(BR.onRedeem);
        // With no item, every view keeps its previous content and listeners, and the callbacks
        // read above are not used.
        if (item == null) return;
        observe(item);
        title.setText(item.getTitle());
        pro.setVisibility(item.getPro() ? View.VISIBLE : View.GONE);
        price.setText(item.getPrice());
        progress.setProgress(item.getProgress());
        progressText.setText(item.getProgressText());
        timeLeft.setText(item.getTimeLeft());
        loading.setVisibility(item.getLoading() ? View.VISIBLE : View.GONE);
        redeem.setVisibility(item.getShowRedeem() ? View.VISIBLE : View.GONE);
        // Archived items are shown through the root's selected state. Redeemed items are dimmed to
        // 60% opacity (0.6f) but stay visible.
        getRoot().setSelected(item.getArchived());
        getRoot().setAlpha(item.getRedeemed() ? 0.6f : 1f);
        // The lambdas capture the item from this apply, so a click reports that item. A null
        // callback removes the listener instead of leaving an old one in place.
        getRoot().setOnClickListener(listener == null ? null : v -> listener.invoke(item, v));
        redeem.setOnClickListener(onRedeem == null ? null : v -> onRedeem.invoke(item));
    }
}
