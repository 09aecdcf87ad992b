package unnamed;

/** The highest resident set size (kB, VmRSS of /proc/self/status) seen while readProcessMemory polls. */
public final class MemoryPeak {
    public volatile long value;
}
