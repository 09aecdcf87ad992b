package unnamed;

/** Every file of the model has its catalog size and a current mark. */
public final class VerifiedState implements VerificationState {
    public static final VerifiedState INSTANCE = new VerifiedState();

    private VerifiedState() {
    }

    @Override
    public String toString() {
        return "Verified";
    }
}
