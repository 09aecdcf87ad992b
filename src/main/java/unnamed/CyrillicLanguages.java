/*
 * Holds a fixed set of six language codes, built once when the class loads.
 */
package unnamed;

import java.util.Set;

public abstract class CyrillicLanguages {
    public static final Set cyrillicLanguages = SetFactory.setOf(new String[]{"ru", "kk", "uk", "be", "ky", "uz"});
}
