/*
 * Compares x and y with width and height under a gravity mask of four 3-bit groups. Bits 0-2 cover
 * x to width, bits 4-6 x to height, bits 8-10 y to width and bits 12-14 y to height. Each group
 * lists the accepted outcomes, and a zero group skips its test.
 */
package unnamed;

public final class GravityMatcher {
    public int x;
    public int y;
    public int width;
    public int height;
    public int gravity;

    // Each comparison yields 1 (greater), 2 (equal) or 4 (less), shifted into its flag group.
    public final boolean matchesGravity() {
        if ((this.gravity & 7) != 0) {
            // With gravity 2, x 5 and width 5, the outcome is 2 and the test passes. With x 6 the
            // outcome is 1 and matching fails.
            if (((this.x > this.width ? 1 : (this.x == this.width ? 2 : 4)) & this.gravity) == 0) {
                return false;
            }
        }

        if ((this.gravity & 112) != 0) {
            if (((this.x > this.height ? 1 : (this.x == this.height ? 2 : 4)) << 4 & this.gravity) == 0) {
                return false;
            }
        }

        if ((this.gravity & 1792) != 0) {
            if (((this.y > this.width ? 1 : (this.y == this.width ? 2 : 4)) << 8 & this.gravity) == 0) {
                return false;
            }
        }

        if ((this.gravity & 28672) != 0) {
            if ((this.gravity & (this.y > this.height ? 1 : (this.y == this.height ? 2 : 4)) << 12) == 0) {
                return false;
            }
        }

        return true;
    }
}
