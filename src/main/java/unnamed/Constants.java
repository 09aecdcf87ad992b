/*
 * Holds one shared int constant, DEFAULT_FLAG, set to zero.
 */
package unnamed;

public abstract class Constants {
    public static final int DEFAULT_FLAG = 0;
}
