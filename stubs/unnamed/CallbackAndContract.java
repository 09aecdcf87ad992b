package unnamed;

/** Stand-in for ActivityResultRegistry.CallbackAndContract: only the field the tree's copies read. */
public final class CallbackAndContract {
    public ResultCallback mCallback;
}
