package unnamed;

/** Stand-in for the library random base that RandomBase extends: only the constructor it calls. */
public abstract class SeededBase {
    public SeededBase(int seed) {
    }
}
