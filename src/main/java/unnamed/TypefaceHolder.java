/*
 * A final subclass of CommonUtils that adds no members.
 */
package unnamed;

public final class TypefaceHolder extends CommonUtils {
}
