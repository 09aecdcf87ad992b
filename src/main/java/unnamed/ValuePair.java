package unnamed;

import java.util.Objects;

/**
 * A pair of two values, the tree's copy of kotlin.Pair: callers read {@code first} and {@code second}
 * directly. Equal when both values are equal; prints as "(first, second)" like the Kotlin pair.
 */
public class ValuePair {
    public Object first;
    public Object second;

    public ValuePair() {
    }

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ValuePair)) {
            return false;
        }
        ValuePair that = (ValuePair) other;
        return Objects.equals(first, that.first) && Objects.equals(second, that.second);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(first) * 31 + Objects.hashCode(second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
