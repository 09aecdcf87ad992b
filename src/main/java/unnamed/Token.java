/*
 * Value object for one word of tokenized text. start and end are character offsets used as
 * substring(start, end), and key is the string compared against rule words. Equality and hash
 * cover all three fields, and key must be non-null for either to work.
 */
package unnamed;

public final class Token {
    public int start;
    public int end;
    public String key;

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof Token && this.start == ((Token)other).start && this.end == ((Token)other).end && this.key.equals(((Token)other).key));
    }

    @Override
    public int hashCode() {
        return (((Integer.hashCode(this.start) * 31) + Integer.hashCode(this.end)) * 31) + this.key.hashCode();
    }

    @Override
    public String toString() {
        return "Token(start=" + this.start + ", end=" + this.end + ", key=" + this.key + ')';
    }
}
