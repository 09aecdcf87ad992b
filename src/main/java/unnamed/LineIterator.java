/*
 * Splits input into lines on LF, CR or CR LF and yields each line without its break. hasNext scans
 * ahead from position and caches what it finds in state, lineEnd and nextStart; next consumes that
 * and moves position past the break. input must be set before iterating. Empty input yields one
 * empty line, and a trailing break yields a final empty line.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LineIterator implements Iterator<String> {
    public CharSequence input;
    public int position;
    public int lineEnd;
    /**
     * Length of the break after the pending line, or -1 once the last line is found, which makes
     * the following hasNext end iteration.
     */
    public int nextStart;
    public byte state;

    @Override
    public boolean hasNext() {
        int delimiterLength;
        int end;
        CharSequence charSequence = this.input;
        byte current = this.state;
        if (current != 0) {
            // 1: a line is ready, 2: input is exhausted
            return current == 1;
        }
        if (this.nextStart < 0) {
            this.state = 2;
            return false;
        }
        int length = charSequence.length();
        int index = this.position;
        while (true) {
            if (index < length) {
                char it = charSequence.charAt(index);
                if (it == '\n' || it == '\r') {
                    if (it != '\r') {
                        delimiterLength = 1;
                    } else {
                        // A CR directly followed by LF is one two-character break; a lone CR, even
                        // at the very end, counts as one character.
                        if (index + 1 < charSequence.length()) {
                            int following = index + 1;
                            if (charSequence.charAt(following) == '\n') {
                                delimiterLength = 2;
                            } else {
                                delimiterLength = 1;
                            }
                        } else {
                            delimiterLength = 1;
                        }
                    }
                    end = index;
                    break;
                } else {
                    index++;
                }
            } else {
                // no further line break: the rest is the last line
                delimiterLength = -1;
                end = length;
                break;
            }
        }
        this.state = 1;
        this.nextStart = delimiterLength;
        this.lineEnd = end;
        return true;
    }

    @Override
    public String next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.state = 0;
        int end = this.lineEnd;
        int start = this.position;
        // For a, CR, LF, b the first line ends at 1 with a 2-character break, so position becomes
        // 3; after b, nextStart is -1 and the next hasNext sets state 2.
        this.position = this.nextStart + end;
        return this.input.subSequence(start, end).toString();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
