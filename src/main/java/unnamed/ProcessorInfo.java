/*
 * Processor count read once at class load; later changes are not reflected.
 */
package unnamed;

public abstract class ProcessorInfo {
    public static final int cpuCount;

    static {
        cpuCount = Runtime.getRuntime().availableProcessors();
    }
}
