/*
 * Empty implementation of java.util.EventListener with no methods or state.
 */
package unnamed;

import java.util.EventListener;

public final class NoOpEventListener implements EventListener {
}
