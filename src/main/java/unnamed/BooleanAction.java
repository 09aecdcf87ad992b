package unnamed;

import kz.ralvanix.diktant.ui.SettingsActivity;

/** The microphone choice on the recording page: value true records from a Bluetooth headset. */
public final class BooleanAction implements ClickAction {
    public SettingsActivity activity;
    public boolean value;

    @Override
    public Object getValue() {
        boolean chosen = value;
        // Bit 30: micBluetooth.
        activity.store.update(settings -> Settings2.copyWith(settings, null, 0, 0, null, false, false, null, null, null, null, false, false, false, false, false, false, false, null, false, false, false, false, 0, 0, chosen, 0, false, null, false, 0, 0, -1073741825, 31));
        activity.recreate();
        return kotlin.Unit.INSTANCE;
    }
}
