package unnamed;

/** Told when a font requested through HistoryStore.getFont has loaded; it has no members yet. */
public abstract class FontCallback {
}
