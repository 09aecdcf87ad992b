package unnamed;

/** The case numbers (1, 2, 3) that switches over a StorageLevel use, by ordinal. */
public final class StorageLevelSwitchMap {
    public static final int[] $SwitchMap$unnamed$StorageLevel = new int[StorageLevel.values().length];

    static {
        $SwitchMap$unnamed$StorageLevel[StorageLevel.GOOD.ordinal()] = 1;
        $SwitchMap$unnamed$StorageLevel[StorageLevel.WARN.ordinal()] = 2;
        $SwitchMap$unnamed$StorageLevel[StorageLevel.BAD.ordinal()] = 3;
    }

    private StorageLevelSwitchMap() {
    }
}
