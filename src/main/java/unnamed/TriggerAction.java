package unnamed;

import kz.ralvanix.diktant.ui.SettingsActivity;

/**
 * A trigger page choice: kind 0 double press, 1 long press (triggerMode), 2 push to talk, 3 start
 * only (holdSubmode). The page is rebuilt, since the rows shown depend on the mode.
 */
public final class TriggerAction implements ClickAction {
    public final byte kind;
    public SettingsActivity activity;

    public TriggerAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object getValue() {
        kotlin.jvm.functions.Function1 edit;
        if (kind == 0 || kind == 1) {
            KeyPressType mode = kind == 0 ? KeyPressType.DOUBLE_PRESS : KeyPressType.LONG_PRESS;
            // Mask -2: only bit 1 (triggerMode) comes from the arguments.
            edit = settings -> Settings2.copyWith((Settings2) settings, mode, 0, 0, null, false, false, null, null, null, null, false, false, false, false, false, false, false, null, false, false, false, false, 0, 0, false, 0, false, null, false, 0, 0, -2, 31);
        } else {
            HoldSubmode submode = kind == 2 ? HoldSubmode.PUSH_TO_TALK : HoldSubmode.START_ONLY;
            // Mask -9: only bit 8 (holdSubmode) comes from the arguments.
            edit = settings -> Settings2.copyWith((Settings2) settings, null, 0, 0, submode, false, false, null, null, null, null, false, false, false, false, false, false, false, null, false, false, false, false, 0, 0, false, 0, false, null, false, 0, 0, -9, 31);
        }
        activity.store.update(edit);
        activity.recreate();
        return kotlin.Unit.INSTANCE;
    }
}
