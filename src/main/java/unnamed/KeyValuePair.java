/*
 * Pairs a ResultCallback key with a CommonUtils value, both final.
 */
package unnamed;

public final class KeyValuePair {
    public final ResultCallback key;
    public final CommonUtils value;

    public KeyValuePair(ResultCallback key, CommonUtils value) {
        this.key = key;
        this.value = value;
    }
}
