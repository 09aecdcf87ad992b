package unnamed;

/** Stand-in for kotlinx-coroutines' MainCoroutineDispatcher under its minified name: only its field f. */
public class cq implements we {
    public cq f;
}
