package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A fixed edit for PrefsStore.update, picked by kind: 1 records that the accessibility disclosure
 * was accepted, any other kind (MainActivity uses 10) clears toneReplaced once the user was sent to
 * set up a model in place of the dropped one.
 */
public final class SettingsUpdate implements Function1 {
    public final byte kind;

    public SettingsUpdate(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        Settings2 settings = (Settings2) value;
        if (kind == 1) {
            // mask2 27 clears only bit 4, so disclosureAccepted comes from here.
            return Settings2.copyWith(settings, null, 0, 0, null, false, false, null, null, null, null, false, false, false, false, false, false, false, null, false, false, false, false, 0, 0, false, 0, false, null, true, 0, 0, -1, 27);
        }
        // Bit 128 clear: copyWith resets toneReplaced to false.
        return Settings2.copyWith(settings, null, 0, 0, null, false, false, null, null, null, null, false, false, false, false, false, false, false, null, false, false, false, false, 0, 0, false, 0, false, null, false, 0, 0, -129, 31);
    }
}
