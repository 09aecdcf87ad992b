/*
 * Value type for a matched span with its word and score, with field-wise equals, hashCode and
 * toString.
 */
package unnamed;

public final class SearchHit {
    public int start;
    public int end;
    public String word;
    public double score;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchHit)) {
            return false;
        }
        SearchHit searchHit = (SearchHit) obj;
        // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0; a null word throws
        // NullPointerException here.
        return this.start == searchHit.start && this.end == searchHit.end && this.word.equals(searchHit.word) && Double.compare(this.score, searchHit.score) == 0;
    }

    public final int hashCode() {
        // Folds start, end, word and score in that order, each step with multiplier 31.
        int hash = Integer.hashCode(this.start) * 31;
        int withEnd = HashUtils.mixInt(this.end, hash, 31);
        int withWord = HashUtils.mixString(this.word, withEnd, 31);
        return Double.hashCode(this.score) + withWord;
    }

    public final String toString() {
        return "Hit(start=" + this.start + ", end=" + this.end + ", word=" + this.word + ", score=" + this.score + ")";
    }
}
