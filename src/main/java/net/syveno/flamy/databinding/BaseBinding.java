package net.syveno.flamy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableFloat;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.view.View;

/**
 * What the hand-written binding classes share, in the place of generated code: the variables a
 * layout declares, the observables read while binding (registered so that a change re-renders the
 * layout) and the dirty flag. A binding class finds its views in its constructor and does in
 * apply() what its layout's expressions would do.
 */
public abstract class BaseBinding extends ViewDataBinding {

    /**
     * Upper bound on observables registered per apply(); reads beyond this are not registered and
     * their changes do not re-render.
     */
    private static final int MAX_OBSERVED = 32;

    private final SparseArray<Object> variables = new SparseArray<>();
    private final int[] variableIds;
    private boolean dirty = true;
    private int observed;
    private int lastObserved;

    protected BaseBinding(DataBindingComponent component, View root, int... variableIds) {
        super(component, root, MAX_OBSERVED);
        this.variableIds = variableIds;
        // Tags the root view so the binding can be found from it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first apply().
        invalidateAll();
    }

    /** Reads the layout's views and variables and sets the views, as the layout's expressions say. */
    protected abstract void apply();

    @SuppressWarnings("unchecked")
    protected <T extends View> T find(int id) {
        return (T) getRoot().findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected <T> T get(int variableId) {
        return (T) variables.get(variableId);
    }

    /** Registers an observable read by an expression, so that its changes re-render the layout. */
    protected <T extends Observable> T observe(T observable) {
        // Slots are numbered in read order, so apply() should read observables in the same order
        // each time; a different observable in a slot replaces the one registered there.
        if (observable != null && observed < MAX_OBSERVED) updateRegistration(observed++, observable);
        return observable;
    }

    protected <T extends ObservableList<?>> T observe(T list) {
        if (list != null && observed < MAX_OBSERVED) updateRegistration(observed++, list);
        return list;
    }

    protected <T> T value(ObservableField<T> field) {
        return field == null ? null : observe(field).get();
    }

    protected boolean value(ObservableBoolean field) {
        return field != null && observe(field).get();
    }

    protected int value(ObservableInt field) {
        return field == null ? 0 : observe(field).get();
    }

    protected float value(ObservableFloat field) {
        return field == null ? 0f : observe(field).get();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variables this layout declares are stored; false tells the caller the id is not one
        // of them.
        for (int id : variableIds) {
            if (id == variableId) {
                variables.put(variableId, value);
                invalidateAll();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before apply() runs, so a change made during apply() marks the binding dirty
            // again and is not lost.
            dirty = false;
        }
        observed = 0;
        apply();
        // Slots used on the previous pass but not on this one are unregistered, so a field no
        // longer read stops triggering re-renders.
        for (int i = observed; i < lastObserved; i++) unregisterFrom(i);
        lastObserved = observed;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        // Any change to a registered observable marks the binding dirty, and returning true asks
        // for a rebind.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }
}
