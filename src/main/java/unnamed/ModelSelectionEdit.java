package unnamed;

import kotlin.jvm.functions.Function1;

/** A settings edit for PrefsStore.update that selects the speech model value by its id. */
public final class ModelSelectionEdit implements Function1 {
    public final byte kind;
    public FileItem2 value;

    public ModelSelectionEdit(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object settingsValue) {
        Settings2 settings = (Settings2) settingsValue;
        // Bit 64 clear: only modelId comes from here.
        return Settings2.copyWith(settings, null, 0, 0, null, false, false, value.id, null, null, null, false, false, false, false, false, false, false, null, false, false, false, false, 0, 0, false, 0, false, null, false, 0, 0, -65, 31);
    }
}
