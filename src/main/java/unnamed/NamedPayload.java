/*
 * Immutable pairing of a name with a TextNormalizer; the payload is checked for null at
 * construction, but the name may be null.
 */
package unnamed;

public final class NamedPayload {
    public final String name;
    public final TextNormalizer payload;

    public NamedPayload(String name, TextNormalizer payload) {
        payload.getClass();
        this.name = name;
        this.payload = payload;
    }
}
