/*
 * Binds a motivation card: category and main text, a tinted bookmark icon, an expandable HTML
 * details view with a more button, and an affiliate hint. The binding keeps the last
 * ExpandableHtml it rendered, so the details view is rebuilt only when the item supplies a
 * different object. Clicks on the content and on the more button go to the MotivationViewModel set
 * as BR.listener, with the item and the view.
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
import net.syveno.flamy.binding.CustomBinding;
import net.syveno.flamy.ui.view.CustomCard;
import net.syveno.flamy.ui.view.EllipsisTextView;
import net.syveno.flamy.vm.MotivationViewModel;
import net.syveno.flamy.vm.item.ExpandableHtml;
import net.syveno.flamy.vm.item.MotivationItem;

public class ItemMotivationBinding extends BaseBinding {
    public final CustomCard card;
    public final View content;
    public final TextView categories;
    public final ImageView bookmark;
    public final TextView text;
    public final EllipsisTextView details;
    public final Button more;
    public final TextView affiliateHint;
    /**
     * The last ExpandableHtml passed to the details view; it starts null and lives as long as this
     * binding.
     */
    private ExpandableHtml html;

    public ItemMotivationBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item, BR.listener);
        card = find(R.id.card);
        content = find(R.id.content);
        categories = find(R.id.categories);
        bookmark = find(R.id.bookmark);
        text = find(R.id.text);
        details = find(R.id.details);
        more = find(R.id.more);
        affiliateHint = find(R.id.affiliate_hint);
    }

    @Override
    protected void apply() {
        MotivationItem item = get(BR.item);
        MotivationViewModel listener = get(BR.listener);
        if (item == null) return;
        observe(item);
        TextViewBindingAdapter.setText(categories, item.getCategories());
        CustomBinding.tint(bookmark, item.getBookmarkColor());
        TextViewBindingAdapter.setText(text, item.getText());
        // The check compares by identity: a new but equal object still rebinds, while changes
        // inside the same object do not; a null html on the first bind skips the call.
        if (html != item.getHtml()) {
            html = item.getHtml();
            CustomBinding.expandableHtml(details, html);
        }
        more.setVisibility(item.getShowMore() ? View.VISIBLE : View.GONE);
        affiliateHint.setVisibility(item.getShowAffliateHint() ? View.VISIBLE : View.GONE);
        content.setOnClickListener(listener == null ? null : v -> listener.onMotivationClick(item, v));
        more.setOnClickListener(listener == null ? null : v -> listener.onDetailClick(item, v));
    }
}
