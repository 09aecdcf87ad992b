package unnamed;

/** Owns a dispatcher of int events; RunnableTask kind 0 posts one event (value, code 4) to it. */
public final class CallbackHost {
    /** Receives one event: its value and its code. */
    public interface Dispatcher {
        void dispatch(int value, int code);
    }

    public Dispatcher dispatcher;
}
