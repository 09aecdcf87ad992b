/*
 * A final subclass of BaseInputFilter that adds no members.
 */
package unnamed;

public final class TextInputTransform extends BaseInputFilter {
}
