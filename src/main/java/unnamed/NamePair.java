/*
 * Mutable pair of key and value strings with no behaviour of its own.
 */
package unnamed;

public final class NamePair {
    public String key;
    public String value;
}
