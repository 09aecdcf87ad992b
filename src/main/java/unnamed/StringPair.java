/*
 * Mutable pair of strings compared by value; equals and hashCode dereference both fields, so both
 * must be set before either is used.
 */
package unnamed;

public final class StringPair {
    public String first;
    public String second;

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof StringPair) && first.equals(((StringPair) obj).first) && second.equals(((StringPair) obj).second));
    }

    @Override
    public final int hashCode() {
        return this.second.hashCode() + (this.first.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return HashUtils.join(this.first, ":", this.second);
    }
}
