/*
 * Contract for filtering the start..end range of a text against a CodepointEntry, returning a
 * boolean, plus a value accessor.
 */
package unnamed;

public interface InputFilterHandler {
    boolean filterText(CharSequence text, int start, int end, CodepointEntry codepointEntry);

    Object value();
}
