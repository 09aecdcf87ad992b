/*
 * Mutable holder grouping a list of items, a name and a LazyValue handler.
 */
package unnamed;

import java.util.ArrayList;

public final class ParsedPathData {
    public ArrayList items;
    public String name;
    public LazyValue handler;
}
