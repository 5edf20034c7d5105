/*
 * Binds a contact row: the avatar and the nick both come from the item's patient, and a click on
 * the row passes the item to ContactHandler.
 */
package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;
import net.syveno.flamy.BR;
import net.syveno.flamy.R;
import net.syveno.flamy.binding.LottieBinding;
import net.syveno.flamy.binding.handler.ContactHandler;
import net.syveno.flamy.ui.view.AvatarView;
import net.syveno.flamy.vm.item.ContactItem;

public class ItemContactBinding extends BaseBinding {
    public final AvatarView avatar;
    public final TextView nick;

    public ItemContactBinding(DataBindingComponent component, View root) {
        super(component, root, BR.item, BR.listener);
        avatar = find(R.id.avatar);
        nick = find(R.id.nick);
    }

    @Override
    protected void apply() {
        ContactItem item = get(BR.item);
        ContactHandler listener = get(BR.listener);
        if (item == null) return;
        // getPatient is dereferenced for the nick, so a contact item must carry a non-null
        // patient.
        LottieBinding.bindPatient(avatar, item.getPatient());
        nick.setText(item.getPatient().getNick());
        // A null listener clears the handler left from an earlier bind.
        getRoot().setOnClickListener(listener == null ? null : v -> listener.onContactClick(item));
    }
}
