package unnamed;

/**
 * Kotlin's read-only list base (kotlin.collections.AbstractList) as EnumList extends it; the int
 * of the constructor is an unused marker.
 */
public abstract class BaseList<E> extends kotlin.collections.AbstractList<E> {
    protected BaseList(int marker) {
        super();
    }
}
