package unnamed;

/** What fills a dialog's list (AlertParams.listAdapterHolder; the menu dialog helper of the library copy). */
public interface ListAdapterHolder {
}
