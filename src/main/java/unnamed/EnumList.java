/*
 * A read-only list over an array of enum constants in which each element's ordinal is its index.
 * contains, indexOf and lastIndexOf take constant time because they check only values[ordinal] for
 * the identical constant, which finds every element when the array holds an enum's constants in
 * ordinal order. The values field must be assigned before any call.
 */
package unnamed;

import java.io.Serializable;

public final class EnumList extends BaseList implements Serializable {
    public Enum[] values;

    @Override
    public final int getSize() {
        return values.length;
    }

    @Override
    public final boolean contains(Object o) {
        if (o instanceof Enum) {
            Enum element = (Enum) o;
            Enum[] values = this.values;
            int ordinal = element.ordinal();
            // An ordinal past the array gives null, so a constant with ordinal 5 in a
            // three-element list is not found; comparison is by identity, so a constant of another
            // enum with the same ordinal does not match.
            if ((ordinal >= 0 && ordinal < values.length ? values[ordinal] : null) == element) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object get(int index) {
        Enum[] values = this.values;
        int length = values.length;
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException(SupportUtils.concat(index, length, "index: ", ", size: "));
        }
        return values[index];
    }

    @Override
    public final int indexOf(Object o) {
        if (!(o instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) o;
        int ordinal = element.ordinal();
        Enum[] values = this.values;
        if ((ordinal >= 0 && ordinal < values.length ? values[ordinal] : null) == element) {
            return ordinal;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object o) {
        if (!(o instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) o;
        int ordinal = element.ordinal();
        Enum[] values = this.values;
        // The only position examined is the ordinal, so this returns the same index as indexOf.
        if ((ordinal >= 0 && ordinal < values.length ? values[ordinal] : null) == element) {
            return ordinal;
        }
        return -1;
    }

    public EnumList() {
        super(0);
    }
}
