/*
 * Binds the quit date setup page to a QuitDateViewModel: the title and date labels show its
 * values, and tapping the date asks the item to show a date picker.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.vm.page.QuitDateViewModel;

public class PageSetupQuitDateBinding extends BaseBinding {
    public final TextView title;
    public final TextView date;

    public PageSetupQuitDateBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item);
        title = find(R.id.title);
        date = find(R.id.date);
    }

    @Override
    protected void apply() {
        final QuitDateViewModel item = get(BR.item);
        if (item == null) return;
        // title is set with setText directly, while date goes through
        // TextViewBindingAdapter.setText, which skips the update when the text is unchanged.
        title.setText(value(item.getTitle()));
        TextViewBindingAdapter.setText(date, value(item.getDate()));
        date.setOnClickListener(v -> item.showDatePicker());
    }
}
