package unnamed;

import java.util.List;

/**
 * A parsed dictionary TSV: the entries that passed the checks, and one (line number, reason) pair
 * per line that did not.
 */
@SuppressWarnings("rawtypes")
public final class ParseResult {
    public List<ModelItem> items;
    public List issues;
}
