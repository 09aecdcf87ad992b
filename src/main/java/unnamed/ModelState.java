package unnamed;

/** What the model screen's action button offers: ready, downloading, resume a partial download, or download. */
public enum ModelState {
    READY,
    DOWNLOADING,
    RESUME,
    DOWNLOAD
}
