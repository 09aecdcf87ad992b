package unnamed;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * The checked state of a group of checkable views (chips), keyed by view id: which are checked,
 * whether only one may be (singleSelection) and whether the last one may be unchecked
 * (selectionRequired). listener gets the checked ids after each change.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class CheckedState {
    public final Map childViews = new HashMap();
    public final Set checkedIds = new LinkedHashSet();
    public boolean singleSelection;
    public boolean selectionRequired;
    public Function1 listener;

    /** Checks view (unchecking the other one in single selection); true if the state changed. */
    public boolean check(CheckableView view) {
        int id = view.getId();
        if (checkedIds.contains(id)) {
            return false;
        }
        if (singleSelection && !checkedIds.isEmpty()) {
            Object other = childViews.get(checkedIds.iterator().next());
            if (other != null) {
                uncheck((CheckableView) other, false);
            }
        }
        boolean changed = checkedIds.add(id);
        if (!view.isChecked()) {
            view.setChecked(true);
        }
        return changed;
    }

    /** Unchecks view unless it is the last checked one and a selection is required. */
    public boolean uncheck(CheckableView view, boolean selectionRequired) {
        int id = view.getId();
        if (!checkedIds.contains(id)) {
            return false;
        }
        if (selectionRequired && checkedIds.size() == 1) {
            view.setChecked(true);
            return false;
        }
        boolean changed = checkedIds.remove(id);
        if (view.isChecked()) {
            view.setChecked(false);
        }
        return changed;
    }

    /** A view that arrives checked becomes part of the selection. */
    public void select(CheckableView view) {
        check(view);
    }

    public void notifyCheckedStateChanged() {
        if (listener != null) {
            listener.invoke(new LinkedHashSet(checkedIds));
        }
    }
}
