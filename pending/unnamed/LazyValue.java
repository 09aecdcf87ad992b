package unnamed;

import java.io.Serializable;

public final class LazyValue implements Serializable {
    public Initializer initializer;
    public Object value;

    public final Object getValue() {
        Object obj = this.value;
        // ModeTag.tagNine marks a value not yet computed. The first read runs the initializer
        // once, stores the result and drops the initializer.
        if (obj != ModeTag.tagNine) {
            return obj;
        }
        Initializer initializer = this.initializer;
        Object objCreate = initializer.create();
        this.value = objCreate;
        this.initializer = null;
        return objCreate;
    }

    @Override
    public final String toString() {
        // Never triggers initialization. It only reports the stored value or that none exists yet.
        return this.value != ModeTag.tagNine ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
