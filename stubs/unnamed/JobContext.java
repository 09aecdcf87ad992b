package unnamed;

/** Stand-in for kotlinx-coroutines' JobSupport.Finishing: only the list it closes. */
public class JobContext {
    public Session handle;
}
