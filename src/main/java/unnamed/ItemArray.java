/*
 * Wraps an Item array as an ItemCollection, with no behaviour of its own.
 */
package unnamed;

public final class ItemArray implements ItemCollection {
    public Item[] items;
}
