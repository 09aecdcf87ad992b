package unnamed;

/** What a ValueHolder2 carries beside its value (ValueHolder2.payload). */
public interface Payload {
}
