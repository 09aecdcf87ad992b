/*
 * Builds a copy of a Settings2 value with one boolean option replaced by flag, and kind selects
 * the option. Each branch passes flag in one argument slot of copyWith and clears a single
 * matching bit in one of the two trailing masks. The other arguments are zero, false or null and
 * pair with set bits, which by Kotlin's default-argument mask convention keep the current settings
 * values. kind values outside 0 to 14 fall to the default branch, and kind 0 is handled after the
 * switch.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kz.ralvanix.diktant.ui.SettingsActivity;

public final class SettingsToggleFunction implements Function1 {
    /**
     * Chooses which option the copy changes, and so which mask bit is cleared.
     */
    public final byte kind;
    /**
     * The value written into the chosen option; it is set on the instance before invoke is called.
     */
    public boolean flag;

    public SettingsToggleFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object settingsValue) {
        switch (this.kind) {
            // -16385 is ~(1 << 14): every bit set except bit 14 (16384).
            case 14: {
                boolean bl = this.flag;
                Settings2 settings = (Settings2) settingsValue;
                int flag = SettingsActivity.NONE;
                return Settings2.copyWith(settings, null, 0, 0, null, false, false, null, null, null, null, false, false, bl, false, false, false, false, null, false, false, false, false, 0, 0, false, 0, false, null, false, 0, 0, -16385, 31);
            }
            // -262145 is ~(1 << 18), clearing bit 18.
            case 13: {
                boolean bl = this.flag;
                Settings2 settings = (Settings2) settingsValue;
                int flag = SettingsActivity.NONE;
                return Settings2.copyWith(settings, null, 0, 0, null, false, false, null, null, null, null, false, false, false, false, false, false, bl, null, false, false, false, false, 0, 0, false, 0, false, null, false, 0, 0, -262145, 31);
            }
            // -4194305 clears bit 22.
            case 12: {
                boolean bl = this.flag;
                Settings2 settings = (Settings2) settingsValue;
                int flag = SettingsActivity.NONE;
                return Settings2.copyWith(settings, null, 0, 0, null, false, false, null, null, null, null, false, false, false, false, false, false, false, null, false, bl, false, false, 0, 0, false, 0, false, null, false, 0, 0, -4194305, 31);
            }
            case 11: {
                boolean bl = this.flag;
                Settings2 settings = (Settings2) settingsValue;
                int flag = SettingsActivity.NONE;
                return Settings2.copyWith(settings, null, 0, 0, null, false, false, null, null, null, null, false, false, false, false, bl, false, false, null, false, false, false, false, 0, 0, false, 0, false, null, false, 0, 0, -65537, 31);
            }
            // -33 clears bit 5; flag is passed in an earlier slot than in most other cases.
            case 10: {
                boolean bl = this.flag;
                Settings2 settings = (Settings2) settingsValue;
                int flag = SettingsActivity.NONE;
                return Settings2.copyWith(settings, null, 0, 0, null, false, bl, null, null, null, null, false, false, false, false, false, false, false, null, false, false, false, false, 0, 0, false, 0, false, null, false, 0, 0, -33, 31);
            }
            case 9: {
                boolean bl = this.flag;
                Settings2 settings = (Settings2) settingsValue;
                int flag = SettingsActivity.NONE;
                return Settings2.copyWith(settings, null, 0, 0, null, false, false, null, null, null, null, false, bl, false, false, false, false, false, null, false, false, false, false, 0, 0, false, 0, false, null, false, 0, 0, -8193, 31);
            }
            // -1073741825 clears bit 30, the highest bit any case uses.
            case 8: {
                boolean bl = this.flag;
                Settings2 settings = (Settings2) settingsValue;
                int flag = SettingsActivity.NONE;
                return Settings2.copyWith(settings, null, 0, 0, null, false, false, null, null, null, null, false, false, false, false, false, false, false, null, false, false, false, false, 0, 0, bl, 0, false, null, false, 0, 0, -1073741825, 31);
            }
            case 7: {
                boolean bl = this.flag;
                Settings2 settings = (Settings2) settingsValue;
                int flag = SettingsActivity.NONE;
                return Settings2.copyWith(settings, null, 0, 0, null, false, false, null, null, null, null, false, false, false, false, false, false, false, null, false, false, false, bl, 0, 0, false, 0, false, null, false, 0, 0, -134217729, 31);
            }
            case 6: {
                boolean bl = this.flag;
                Settings2 settings = (Settings2) settingsValue;
                int flag = SettingsActivity.NONE;
                return Settings2.copyWith(settings, null, 0, 0, null, false, false, null, null, null, null, bl, false, false, false, false, false, false, null, false, false, false, false, 0, 0, false, 0, false, null, false, 0, 0, -4097, 31);
            }
            // -17 clears bit 4, the lowest bit in the first mask.
            case 5: {
                boolean bl = this.flag;
                Settings2 settings = (Settings2) settingsValue;
                int flag = SettingsActivity.NONE;
                return Settings2.copyWith(settings, null, 0, 0, null, bl, false, null, null, null, null, false, false, false, false, false, false, false, null, false, false, false, false, 0, 0, false, 0, false, null, false, 0, 0, -17, 31);
            }
            case 4: {
                boolean bl = this.flag;
                Settings2 settings = (Settings2) settingsValue;
                int flag = SettingsActivity.NONE;
                return Settings2.copyWith(settings, null, 0, 0, null, false, false, null, null, null, null, false, false, false, false, false, false, false, null, bl, false, false, false, 0, 0, false, 0, false, null, false, 0, 0, -2097153, 31);
            }
            case 3: {
                boolean bl = this.flag;
                Settings2 settings = (Settings2) settingsValue;
                int flag = SettingsActivity.NONE;
                return Settings2.copyWith(settings, null, 0, 0, null, false, false, null, null, null, null, false, false, false, false, false, bl, false, null, false, false, false, false, 0, 0, false, 0, false, null, false, 0, 0, -131073, 31);
            }
            // This is the only option whose bit lies in the second mask: the first mask is -1
            // (nothing cleared) and the second is 30 instead of 31, clearing bit 0.
            case 2: {
                boolean bl = this.flag;
                Settings2 settings = (Settings2) settingsValue;
                int flag = SettingsActivity.NONE;
                return Settings2.copyWith(settings, null, 0, 0, null, false, false, null, null, null, null, false, false, false, false, false, false, false, null, false, false, false, false, 0, 0, false, 0, bl, null, false, 0, 0, -1, 30);
            }
            case 1: {
                boolean bl = this.flag;
                Settings2 settings = (Settings2) settingsValue;
                int flag = SettingsActivity.NONE;
                return Settings2.copyWith(settings, null, 0, 0, null, false, false, null, null, null, null, false, false, false, false, false, false, false, null, false, false, bl, false, 0, 0, false, 0, false, null, false, 0, 0, -8388609, 31);
            }
            // Reached for kinds outside 0 to 14; -1048577 clears bit 20.
            default: {
                boolean bl = this.flag;
                Settings2 settings = (Settings2) settingsValue;
                int flag = SettingsActivity.NONE;
                return Settings2.copyWith(settings, null, 0, 0, null, false, false, null, null, null, null, false, false, false, false, false, false, false, bl, false, false, false, false, 0, 0, false, 0, false, null, false, 0, 0, -1048577, 31);
            }
            // Case 0 has an empty body and leaves the switch, so it runs the statements below.
            case 0: 
        }
        boolean bl = this.flag;
        Settings2 settings = (Settings2) settingsValue;
        int flag = SettingsActivity.NONE;
        // -32769 is ~(1 << 15), clearing bit 15 for kind 0's option.
        return Settings2.copyWith(settings, null, 0, 0, null, false, false, null, null, null, null, false, false, false, bl, false, false, false, null, false, false, false, false, 0, 0, false, 0, false, null, false, 0, 0, -32769, 31);
    }
}
