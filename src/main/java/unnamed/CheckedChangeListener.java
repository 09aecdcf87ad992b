package unnamed;

import android.widget.CompoundButton;

import java.util.LinkedHashSet;
import java.util.Set;

import kz.ralvanix.diktant.ui.WordsActivity;

/** A starter entry's switch on the words screen: off puts its key in the "off" set, on takes it out. */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public WordsActivity activity;
    public ModelItem model;

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        CountSnapshot state = activity.currentState();
        Set off = new LinkedHashSet(state.add);
        if (checked) {
            off.remove(model.key);
        } else {
            off.add(model.key);
        }
        WordsActivity.reload(activity, CountSnapshot.copy(state, null, null, off, 3), null, 0);
    }
}
