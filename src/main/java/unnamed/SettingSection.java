package unnamed;

import kz.ralvanix.diktant.R;

/** The pages of the settings screen, in the order of the main list; each has its title. */
public enum SettingSection {
    TRIGGER(R.string.settings_section_trigger),
    RECORDING(R.string.settings_section_recording),
    LANGUAGE(R.string.settings_section_language),
    TEXT(R.string.settings_section_text),
    HISTORY(R.string.settings_section_history),
    ABOUT(R.string.settings_section_about);

    /** The sections as a list, for the main list and the lookup by name. */
    public static final EnumList ENTRIES = ComponentUtils.wrapEnumValues(values());

    public final int titleRes;

    SettingSection(int titleRes) {
        this.titleRes = titleRes;
    }
}
