package unnamed;

/** A presenter of the action menu (AppCompat's ActionMenuPresenter): its menu and its callback. */
public final class PopupPresenter {
    public ChoiceSet current;
    public MenuCallback callback;
}
