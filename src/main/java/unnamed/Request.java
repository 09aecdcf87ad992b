package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * A flow collector under another name, so that Kotlin's collect accepts the app's collectors.
 */
public interface Request extends FlowCollector<Object> {
}
