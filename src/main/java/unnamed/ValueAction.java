package unnamed;

import kz.ralvanix.diktant.ui.SettingsActivity;

/**
 * A numeric choice on a settings page: kind 0 the maximum recording length (minutes), 1 the
 * silence auto-stop (seconds), 2 how many days history audio is kept. The page is rebuilt so the
 * radio marks follow.
 */
public final class ValueAction implements ClickAction {
    public final byte kind;
    public SettingsActivity activity;
    public int value;

    public ValueAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object getValue() {
        int chosen = value;
        kotlin.jvm.functions.Function1 edit;
        if (kind == 0) {
            // Mask 0x7FFFFFFF: only bit 31 (maxRecordingMin) comes from the arguments.
            edit = settings -> Settings2.copyWith((Settings2) settings, null, 0, 0, null, false, false, null, null, null, null, false, false, false, false, false, false, false, null, false, false, false, false, 0, 0, false, chosen, false, null, false, 0, 0, 0x7FFFFFFF, 31);
        } else if (kind == 1) {
            // Bit 29: autoStopS.
            edit = settings -> Settings2.copyWith((Settings2) settings, null, 0, 0, null, false, false, null, null, null, null, false, false, false, false, false, false, false, null, false, false, false, false, 0, chosen, false, 0, false, null, false, 0, 0, -536870913, 31);
        } else {
            // Bit 28: historyAudioDays.
            edit = settings -> Settings2.copyWith((Settings2) settings, null, 0, 0, null, false, false, null, null, null, null, false, false, false, false, false, false, false, null, false, false, false, false, chosen, 0, false, 0, false, null, false, 0, 0, -268435457, 31);
        }
        activity.store.update(edit);
        activity.recreate();
        return kotlin.Unit.INSTANCE;
    }
}
