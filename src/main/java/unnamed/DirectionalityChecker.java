/*
 * Decides whether the first i characters of a text read right to left, using the first strongly
 * directional character and falling back to a fixed default when there is no heuristic or no such
 * character.
 */
package unnamed;

public final class DirectionalityChecker {
    public Object textDirectionHeuristic;
    public boolean defaultIsRtl;

    public DirectionalityChecker(ModeTag modeTag, boolean z) {
        this.textDirectionHeuristic = modeTag;
        this.defaultIsRtl = z;
    }

    public final boolean getDefaultIsRtl() {
        return defaultIsRtl;
    }

    public final boolean isRtlText(CharSequence charSequence, int i) {
        int i3 = 2;
        // The count i must not be negative or larger than the text length; otherwise
        // IllegalArgumentException is thrown.
        if (charSequence == null || i < 0 || charSequence.length() - i < 0) {
            throw new IllegalArgumentException();
        }
        if (this.textDirectionHeuristic == null) {
            return getDefaultIsRtl();
        }
        // 0: right-to-left, 1: left-to-right, 2: not decided yet
        for (int i4 = 0; i4 < i && i3 == 2; i4++) {
            // L, LRE and LRO give 1, while R, AL, RLE and RLO give 0, and the loop stops at the
            // first of them, so "ab" followed by Hebrew yields false.
            byte directionality = Character.getDirectionality(charSequence.charAt(i4));
            DirectionalityChecker fallback = TextDirections.defaultChecker;
            switch (directionality) {
                case 0:
                case 14:
                case 15:
                    i3 = 1;
                    break;
                case 1:
                case 2:
                case 16:
                case 17:
                    i3 = 0;
                    break;
                default:
                    i3 = 2;
                    break;
            }
        }
        // Still 2 after the scan, which includes i == 0 and weak-only text, means the default
        // decides.
        return i3 != 0 ? i3 != 1 ? getDefaultIsRtl() : false : true;
    }

    public DirectionalityChecker() {
    }
}
