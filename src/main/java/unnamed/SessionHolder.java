/*
 * Holds a session and returns it from getController, while isEnabled always reports false.
 */
package unnamed;

public final class SessionHolder implements Stateful {
    public Session session;

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public Session getController() {
        return this.session;
    }
}
