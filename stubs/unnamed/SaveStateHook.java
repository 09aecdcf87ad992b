package unnamed;

/** Stand-in for the library callback AppCompatStateSaver implements: a no-argument saveState(). */
public interface SaveStateHook {
    void saveState();
}
