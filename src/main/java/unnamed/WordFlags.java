/*
 * Plain mutable holder for a word's text, a count and four boolean flags.
 */
package unnamed;

public final class WordFlags {
    public String text;
    public boolean isFlagged;
    public boolean isKnown;
    public boolean isHidden;
    public boolean isPinned;
    public int count;
}
