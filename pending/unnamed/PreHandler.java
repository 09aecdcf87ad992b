package unnamed;

public final class PreHandler extends AbstractNode implements PreHandlerContract {
    /**
     * Starts out referring to this node itself.
     */
    private volatile Object _preHandler;

    public PreHandler() {
        super();
        this.key = HandlerKey.INSTANCE;
        this._preHandler = this;
    }
}
