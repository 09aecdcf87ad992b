package unnamed;

import kotlinx.coroutines.flow.StateFlow;

/**
 * A value handed out as a supplier. Kind 0 holds the WordDictionary and gives its current words
 * state (so the pipeline steps see every save); any other kind gives the value itself: kind 1
 * the settings store of the pipeline, kind 5 the words state that ReportBuilder fixes for the
 * replacement step of a non-Russian dictation.
 */
public final class RecordHolder implements ValueSupplier {
    public final byte kind;
    public Object value;

    public RecordHolder(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object getValue() {
        if (kind == 0) {
            return ((StateFlow) ((WordDictionary) value).tertiary).getValue();
        }
        return value;
    }
}
