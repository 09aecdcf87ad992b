/*
 * Read-only list view over the groups of the held matcher. Index 0 is the whole match and the size
 * is groupCount plus one, so the pattern (a)(b)? gives a size of 3.
 */
package unnamed;

public final class RegexGroupList extends kotlin.collections.AbstractList<String> {
    public MatcherHolder matcher;

    @Override
    public int getSize() {
        return this.matcher.matcher.groupCount() + 1;
    }

    @Override
    public boolean contains(Object element) {
        if (element instanceof String) {
            return super.contains((String) element);
        }
        return false;
    }

    @Override
    public String get(int index) {
        String group = this.matcher.matcher.group(index);
        // A group that took no part in the match reads as an empty string, so (a)(b)? matched
        // against a gives an empty string at index 2.
        if (group == null) {
            group = "";
        }
        return group;
    }

    @Override
    public int indexOf(Object element) {
        if (element instanceof String) {
            return super.indexOf((String) element);
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object element) {
        if (element instanceof String) {
            return super.lastIndexOf((String) element);
        }
        return -1;
    }

    public RegexGroupList() {
        super();
    }
}
