package unnamed;

/** Stand-in for kotlinx-coroutines' Delay under its minified name: the type MainDispatchers picks. */
public interface we {
}
