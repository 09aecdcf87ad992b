/*
 * Opens a transaction on the host activity and, between begin and end, registers the
 * "androidx:appcompat" key with the host's state registry.
 */
package unnamed;

public final class AppCompatStateSaver implements SaveStateHook {
    public BaseActivity host;

    @Override
    public final void saveState() {
        BaseActivity host = this.host;
        ScopedTransaction transaction = host.openTransaction();
        transaction.begin();
        host.stateOwner.registry.register("androidx:appcompat");
        transaction.end();
    }
}
