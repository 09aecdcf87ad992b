/*
 * Lets an object report whether it is enabled and expose its Session controller.
 */
package unnamed;

public interface Stateful {
    public boolean isEnabled();

    public Session getController();
}
