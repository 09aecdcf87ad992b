/*
 * A value object for a refusal, holding a StatusType reason and a detail string that the
 * one-argument constructor sets to empty. equals, hashCode and toString all use both fields.
 */
package unnamed;

public final class Refused implements Result {
    public StatusType why;
    public String detail;

    public Refused(StatusType why) {
        super();
        this.why = why;
        this.detail = "";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Refused)) {
            return false;
        } else {
            Refused that = (Refused) other;
            // Reasons are compared by reference and details by value through Checks.areEqual.
            if (this.why != that.why) {
                return false;
            } else {
                return Checks.areEqual(this.detail, that.detail);
            }
        }
    }

    @Override
    public final int hashCode() {
        int whyHash = this.why.hashCode();
        // Multiplying by 31 makes the same reason with a different detail usually hash
        // differently.
        return whyHash * 31 + this.detail.hashCode();
    }

    @Override
    public final String toString() {
        StatusType why = this.why;
        String detail = this.detail;
        return "Refused(why=" + why + ", detail=" + detail + ")";
    }

    public Refused() {

    }
}
