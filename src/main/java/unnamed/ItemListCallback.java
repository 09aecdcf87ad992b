package unnamed;

/** Ties HistoryStore's child helper to the ItemListView whose children it manages. */
public final class ItemListCallback {
    public final ItemListView view;

    public ItemListCallback(ItemListView view) {
        this.view = view;
    }
}
