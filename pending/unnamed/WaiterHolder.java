package unnamed;

public final class WaiterHolder {
    public ChannelWaiter waiter;

    @Override public final String toString() {
        return "WaiterEB(" + waiter + ")";
    }
}
