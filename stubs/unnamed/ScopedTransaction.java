package unnamed;

/** Stand-in for the begin/end bracket AppCompatStateSaver opens around a registration. */
public final class ScopedTransaction {
    public void begin() {
    }

    public void end() {
    }
}
