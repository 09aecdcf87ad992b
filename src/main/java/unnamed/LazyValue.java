package unnamed;

import java.io.Serializable;

public final class LazyValue implements kotlin.Lazy, Serializable {
    public ValueSupplier initializer;
    public Object value;

    public final Object getValue() {
        Object obj = this.value;
        // UNINITIALIZED_VALUE marks a value not yet computed. The first read runs the initializer
        // once, stores the result and drops the initializer.
        if (obj != kotlin.UNINITIALIZED_VALUE.INSTANCE) {
            return obj;
        }
        ValueSupplier initializer = this.initializer;
        Object objCreate = initializer.getValue();
        this.value = objCreate;
        this.initializer = null;
        return objCreate;
    }

    @Override
    public final boolean isInitialized() {
        return this.value != kotlin.UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public final String toString() {
        // Never triggers initialization. It only reports the stored value or that none exists yet.
        return this.value != kotlin.UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
