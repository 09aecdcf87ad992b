/*
 * Value holder for four boolean flags, with value-based equality, hashing and a readable toString.
 * Two Facts are equal only when all four flags match.
 */
package unnamed;

public final class Facts {
    public boolean microphone;
    public boolean model;
    public boolean disclosureAccepted;
    public boolean service;

    public Facts() {
    }

    public Facts(boolean microphone, boolean model, boolean disclosureAccepted, boolean service) {
        this.microphone = microphone;
        this.model = model;
        this.disclosureAccepted = disclosureAccepted;
        this.service = service;
    }

    @Override
    public final int hashCode() {
        // Folds the first three flags through HashUtils.combine with multiplier 31, then adds the
        // service flag's hash without another multiply.
        int hash = HashUtils.combine(HashUtils.combine(Boolean.hashCode(microphone) * 31, 31, model), 31, disclosureAccepted);
        return Boolean.hashCode(service) + hash;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Facts)) {
            return false;
        }
        Facts facts = (Facts) other;
        return microphone == facts.microphone
                && model == facts.model
                && disclosureAccepted == facts.disclosureAccepted
                && service == facts.service;
    }

    @Override
    public final String toString() {
        return "Facts(microphone=" + microphone + ", model=" + model + ", disclosureAccepted=" + disclosureAccepted + ", service=" + service + ")";
    }
}
