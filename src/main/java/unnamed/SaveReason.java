package unnamed;

/**
 * Why a take's recording was saved to the folder instead of inserted; the pill reads the ordinals
 * 0-3 in this order.
 */
public enum SaveReason {
    ENGINE_DIED,
    LOCKED,
    APP_CHANGED,
    MODEL_CORRUPT
}
