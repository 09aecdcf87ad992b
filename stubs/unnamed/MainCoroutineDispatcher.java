package unnamed;

import kotlinx.coroutines.Delay;

/** Stand-in for kotlinx-coroutines' MainCoroutineDispatcher as MainDispatchers reads it: a delay with its immediate dispatcher as a field (the library's class has neither). */
public abstract class MainCoroutineDispatcher implements Delay {
    public MainCoroutineDispatcher immediate;
}
