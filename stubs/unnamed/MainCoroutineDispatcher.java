package unnamed;

/** Stand-in for kotlinx-coroutines' MainCoroutineDispatcher as MainDispatchers reads it: a delay with its immediate dispatcher as a field (the library's class has neither). */
public class MainCoroutineDispatcher implements we {
    public MainCoroutineDispatcher immediate;
}
