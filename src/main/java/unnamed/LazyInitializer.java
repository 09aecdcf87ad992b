package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/**
 * Builds the text pipeline for a context and settings store, by BackgroundTask kind 0; it is the
 * initializer of the pipeline's lazy value (LazyFactory.create, or Kotlin's lazy).
 */
public final class LazyInitializer implements ValueSupplier, Function0<Object> {
    public final byte kind;
    public Context context;
    public Object settings;

    public LazyInitializer(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object getValue() {
        BackgroundTask builder = new BackgroundTask(kind);
        builder.target = context;
        builder.argument = settings;
        return builder.get();
    }

    @Override
    public Object invoke() {
        return getValue();
    }
}
