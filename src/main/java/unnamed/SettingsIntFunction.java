package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A settings edit for PrefsStore.update that sets one press timing from a slider: kind 1 the
 * double-press window, any other kind (0) the long-press threshold. The store's normalized() then
 * clamps the value into its range.
 */
public final class SettingsIntFunction implements Function1 {
    public final byte kind;
    public int value;

    public SettingsIntFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object settingsValue) {
        Settings2 settings = (Settings2) settingsValue;
        if (kind == 1) {
            return Settings2.copyWith(settings, null, value, 0, null, false, false, null, null, null, null, false, false, false, false, false, false, false, null, false, false, false, false, 0, 0, false, 0, false, null, false, 0, 0, -3, 31);
        }
        return Settings2.copyWith(settings, null, 0, value, null, false, false, null, null, null, null, false, false, false, false, false, false, false, null, false, false, false, false, 0, 0, false, 0, false, null, false, 0, 0, -5, 31);
    }
}
