package unnamed;

/**
 * The whole app's lifecycle (AndroidX's process lifecycle owner): counts of started and resumed
 * activities, and whether ON_PAUSE / ON_STOP have already been sent to the registry for the
 * current stretch without activities.
 */
public final class AppLifecycleTracker {
    public final androidx.lifecycle.LifecycleRegistry registry = new androidx.lifecycle.LifecycleRegistry();
    public int startCount;
    public int resumeCount;
    public boolean pausedFlag = true;
    public boolean stoppedFlag = true;
}
