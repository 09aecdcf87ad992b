package unnamed;

/** A menu-item-click listener of an ActionMenuView: base leads to the menu host it closes. */
public final class MenuCell {
    public MenuCell base;
    public ChoiceSet menuHost;
}
