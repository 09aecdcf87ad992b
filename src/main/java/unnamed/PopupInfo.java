package unnamed;

/** One showing popup of a CascadingPopup (AppCompat's CascadingMenuInfo): the menu it shows. */
public final class PopupInfo {
    public ChoiceSet owner;
}
