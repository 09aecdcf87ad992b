package unnamed;

/** Stand-in for the begin/end bracket AppCompatStateSaver opens around a registration: whether it is open. */
public final class ScopedTransaction {
    public boolean open;

    public void begin() {
        open = true;
    }

    public void end() {
        open = false;
    }
}
