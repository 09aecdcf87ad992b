package unnamed;

import kotlin.text.Regex;

/** The line of /proc/self/status with the process's resident set size; group 1 is the kB figure. */
public final class ProcStatus {
    public static final Regex pattern = new Regex("VmRSS:\\s*(\\d+)");

    private ProcStatus() {
    }
}
