/*
 * Callbacks for state machine events. By default onStateChanged just forwards its event to
 * onEnter.
 */
package unnamed;

public interface StateListener {
    void onCancel();

    void onEnd(StateMachineEvent stateMachineEvent);

    void onEnter(StateMachineEvent stateMachineEvent);

    void onExit();

    void onTransition(StateMachineEvent stateMachineEvent);

    default void onStateChanged(StateMachineEvent param) {
        onEnter(param);
    }
}
