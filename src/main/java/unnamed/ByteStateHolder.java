/*
 * StateHolderBase that adds a single mutable byte mode field.
 */
package unnamed;

public final class ByteStateHolder extends StateHolderBase {
    public byte mode;
}
