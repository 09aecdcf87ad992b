/*
 * Start and end callbacks for a session, each given a ChoiceSet and MenuItemData.
 */
package unnamed;

public interface SessionListener {
    public abstract void onSessionStarted(ChoiceSet choiceSet, MenuItemData menuItemData);

    public abstract void onSessionEnded(ChoiceSet choiceSet, MenuItemData menuItemData);
}
