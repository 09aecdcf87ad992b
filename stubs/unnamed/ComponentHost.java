package unnamed;

/** Stand-in for AndroidX's ComponentActivity as ConfigurationConsumer reads it: only its back stack. */
public class ComponentHost {
    public Object backStack;
}
