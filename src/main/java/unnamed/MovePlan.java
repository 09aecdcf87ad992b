/*
 * Value holder for a list of moves and a kept count, and equality, hashing and printing all use
 * both. equals and hashCode call methods on moves, so moves must be set before either is used.
 */
package unnamed;

import java.util.ArrayList;

public final class MovePlan {
    public int kept;
    public ArrayList moves;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MovePlan) {
                MovePlan that = (MovePlan) other;
                if (this.moves.equals(that.moves) && this.kept == that.kept) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = this.moves.hashCode();
        // Combines the list hash with kept, e.g. a list hash of 1 and kept 3 give 31*1 + 3 = 34.
        return Integer.hashCode(this.kept) + (result * 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Plan(moves=");
        sb.append(this.moves).append(", kept=").append(this.kept).append(")");
        return sb.toString();
    }
}
