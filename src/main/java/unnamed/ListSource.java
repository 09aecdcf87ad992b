package unnamed;

import java.util.Iterator;

/** A list read by index with a direction flag (a copy-on-write array), as IndexedIterator walks it. */
@SuppressWarnings("rawtypes")
public interface ListSource {
    int size();

    Object get(int index, int reverse);

    Object removeAt(int index);

    Iterator iterator();
}
