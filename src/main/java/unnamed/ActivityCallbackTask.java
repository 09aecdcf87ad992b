package unnamed;

public final class ActivityCallbackTask extends TaskBase implements ValueSupplier {
    public final byte kind;

    public ActivityCallbackTask(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override // unnamed.ValueSupplier
    public final Object getValue() {
        // Both branches act the same whatever kind holds: cast the target to androidx.activity.OnBackPressedDispatcher,
        // call updateEnabledCallbacks() and return the shared Unit.
        switch (this.kind) {
            case 0:
                kotlin.Unit unitMarker = kotlin.Unit.INSTANCE;
                ((androidx.activity.OnBackPressedDispatcher) this.receiver).updateEnabledCallbacks();
                return unitMarker;
            default:
                kotlin.Unit unitMarker2 = kotlin.Unit.INSTANCE;
                ((androidx.activity.OnBackPressedDispatcher) this.receiver).updateEnabledCallbacks();
                return unitMarker2;
        }
    }
}
