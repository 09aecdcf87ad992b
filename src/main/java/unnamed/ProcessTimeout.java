package unnamed;

import java.util.TimerTask;

/** Timer task that stops a child process still running when it fires (the diagnostics logcat read). */
public final class ProcessTimeout extends TimerTask {
    private final Process process;

    public ProcessTimeout(Process process) {
        this.process = process;
    }

    @Override
    public void run() {
        process.destroy();
    }
}
