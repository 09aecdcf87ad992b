/*
 * Abstract callback type that receives one TreeEntry for handling.
 */
package unnamed;

public abstract class ChangeHandler {
    public abstract void handle(TreeEntry treeEntry);
}
