/*
 * Binds a game tile: an image, a title, an action label, a pro badge, a stats line, and best time,
 * best moves and best rank lines. Labels are formatted from string resources with the item's
 * values. Each optional line is hidden with GONE when its flag or value calls for it. A click on
 * the tile reaches GameItemClickListener with the view and the item.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.adapter.listener.GameItemClickListener;
import net.syveno.flamy.vm.item.GameItem;

public class ItemGameBinding extends BaseBinding {
    public final ImageView image;
    public final TextView title;
    public final TextView pro;
    public final TextView stat;
    public final TextView bestTime;
    public final TextView bestMoves;
    public final TextView bestRank;
    public final TextView action;

    public ItemGameBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item, BR.listener);
        image = find(R.id.image);
        title = find(R.id.title);
        pro = find(R.id.pro);
        stat = find(R.id.stat);
        bestTime = find(R.id.best_time);
        bestMoves = find(R.id.best_moves);
        bestRank = find(R.id.best_rank);
        action = find(R.id.action);
    }

    @Override
    protected void apply() {
        GameItem item = get(BR.item);
        GameItemClickListener listener = get(BR.listener);
        if (item == null) return;
        observe(item);
        image.setImageResource(item.getImage());
        title.setText(item.getTitle());
        action.setText(item.getAction());
        pro.setVisibility(item.getPro() ? View.VISIBLE : View.GONE);
        stat.setText(getRoot().getContext().getString(R.string.label_game_stat, value(item.getStat())));
        // The stat line is hidden when the item reports empty, so an item with no stats shows no
        // line at all.
        stat.setVisibility(value(item.isEmpty()) ? View.GONE : View.VISIBLE);
        // Best time is always visible; only the moves and rank lines can be hidden.
        bestTime.setText(getRoot().getContext().getString(R.string.label_best_time, item.getBestTime()));
        bestMoves.setText(getRoot().getContext().getString(R.string.label_best_moves, item.getBestMoves()));
        bestMoves.setVisibility(item.getShowMoves() ? View.VISIBLE : View.GONE);
        bestRank.setText(getRoot().getContext().getString(R.string.label_best_rank, item.getBestRank()));
        // getBestRank must not be null, since isEmpty is called on it; an empty rank hides the
        // line.
        bestRank.setVisibility(item.getBestRank().isEmpty() ? View.GONE : View.VISIBLE);
        getRoot().setOnClickListener(listener == null ? null : v -> listener.onItemClick(v, item));
    }
}
