package unnamed;

/** Stand-in for kotlinx-coroutines' NodeList (a job's handler list): only the permission bits that close it. */
public class Session {
    public int status;

    public void setStatus(int status) {
        this.status = status;
    }
}
