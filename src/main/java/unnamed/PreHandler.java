/*
 * Node keyed as a coroutine exception handler whose volatile field starts out referring to itself.
 */
package unnamed;

public final class PreHandler extends AbstractNode implements PreHandlerContract {
    private volatile Object _preHandler;

    public PreHandler() {
        super();
        this.key = kotlinx.coroutines.CoroutineExceptionHandler.Key;
        this._preHandler = this;
    }
}
