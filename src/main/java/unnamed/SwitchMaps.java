package unnamed;

/** Case numbers of the settings screen's switches over enums: ordinal to case (1-based). */
public final class SwitchMaps {
    /** SettingSection to its page case, 1 to 6. */
    public static final int[] sections = new int[SettingSection.values().length];
    /** ModelStatus to its summary case: 1 needs the model, 2 unsupported, 3 turned off. */
    public static final int[] modelStatuses = new int[ModelStatus.values().length];

    static {
        for (SettingSection section : SettingSection.values()) {
            sections[section.ordinal()] = section.ordinal() + 1;
        }
        modelStatuses[ModelStatus.NO_MODEL.ordinal()] = 1;
        modelStatuses[ModelStatus.UNSUPPORTED.ordinal()] = 2;
        modelStatuses[ModelStatus.SWITCHED_OFF.ordinal()] = 3;
    }

    private SwitchMaps() {
    }
}
