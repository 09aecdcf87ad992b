package unnamed;

import java.util.concurrent.CancellationException;

/** Stand-in for the ticker ContentCopier calls once per chunk: it stops the copy once its scope is closed. */
public final class ProgressTicker {
    public final ProducerScope scope;

    public ProgressTicker(ProducerScope scope) {
        this.scope = scope;
    }

    public void tick() {
        if (scope.closedForSend) {
            throw new CancellationException("share given up");
        }
    }
}
